/*
 * Applies one page of moim search results to MoimSearchActivity. It resets hasSearched and hides
 * the main or footer progress bar according to isFirstPage; on success with error code -1 it
 * appends the ids to recommendMoims, keeps any new page info, shows the total count and redraws,
 * while error code 2040017 closes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MoimPageIdsListener;

import java.util.List;

final class MoimSearchResultCallback implements MoimPageIdsListener {
    final MoimSearchActivity activity;
    final boolean isFirstPage;

    MoimSearchResultCallback(MoimSearchActivity moimSearchActivity, boolean z) {
        this.activity = moimSearchActivity;
        this.isFirstPage = z;
    }

    @Override
    public final void onMoimPageIdsResult(boolean isSuccess, List<Long> moimIds, PageInfo page, int errorCode) {
        if (!this.activity.isDestroyed) {
            this.activity.hasSearched = false;
            // Unlike the member callback, a first page does not clear the list here.
            if (this.isFirstPage) {
                this.activity.progressBar.setVisibility(View.GONE);
            } else {
                this.activity.footerProgressBar.setVisibility(View.GONE);
            }
            if (isSuccess) {
                if (errorCode == -1) {
                    if (moimIds != null) {
                        this.activity.recommendMoims.addAll(moimIds);
                    }
                    if (page != null) {
                        this.activity.pageInfo = page;
                    }
                    // The count is read from the activity's pageInfo even when no page came back,
                    // so a page stored earlier must already be there.
                    this.activity.showResultCount(this.activity.pageInfo.getTotalCount());
                    this.activity.updateResultView();
                } else if (errorCode == 2040017) {
                    this.activity.finish();
                }
            }
        }
    }
}
