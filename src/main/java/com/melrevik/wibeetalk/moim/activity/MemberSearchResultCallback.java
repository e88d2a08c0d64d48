/*
 * Applies one page of member search results to MoimSearchActivity. A first page clears memberList
 * and hides the main progress bar, while later pages keep the list and hide the footer bar; either
 * way hasSearched is reset so the scroll listener may ask for the next page. On success with error
 * code -1 the ids are appended, page info and count are updated when present, and the view is
 * redrawn; error code 2040017 closes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MembersListener;

import java.util.ArrayList;
import java.util.List;

final class MemberSearchResultCallback implements MembersListener {
    final MoimSearchActivity activity;
    final boolean isFirstPage;

    MemberSearchResultCallback(MoimSearchActivity moimSearchActivity, boolean z) {
        this.activity = moimSearchActivity;
        this.isFirstPage = z;
    }

    @Override
    public final void onMembersResult(boolean isSuccess, ArrayList<String> managers, List<String> subManagers, PageInfo pageInfo, int activeCount, int sleepCount, int blockCount, int errorCode) {
        if (!this.activity.isDestroyed) {
            if (this.isFirstPage) {
                // Clearing happens before success is checked, so a failed first page leaves the
                // list empty.
                this.activity.memberList.clear();
                this.activity.progressBar.setVisibility(View.GONE);
            } else {
                this.activity.footerProgressBar.setVisibility(View.GONE);
            }
            this.activity.hasSearched = false;
            if (isSuccess) {
                if (errorCode == -1) {
                    if (managers != null) {
                        this.activity.memberList.addAll(managers);
                    }
                    if (pageInfo != null) {
                        this.activity.pageInfo = pageInfo;
                        this.activity.showResultCount(this.activity.pageInfo.getTotalCount());
                    }
                    this.activity.updateResultView();
                } else if (errorCode == 2040017) {
                    this.activity.finish();
                }
            }
        }
    }
}
