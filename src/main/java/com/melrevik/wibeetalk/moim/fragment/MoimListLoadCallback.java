/*
 * Applies a moim base-info result to a MoimListFragment. It first stops the spinner that started
 * the load. Then, on a manual result with RESULT_OK, it rebuilds the fragment's id lists and
 * redraws.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimBaseInfoListener;

import java.util.ArrayList;
import java.util.List;

final class MoimListLoadCallback implements MoimBaseInfoListener {

    final MoimListFragment fragment;
    final boolean refresh;

    MoimListLoadCallback(MoimListFragment fragment, boolean manual) {
        this.fragment = fragment;
        this.refresh = manual;
    }

    @Override
    public final void onMoimBaseInfoResult(boolean manual, List<Long> addMoimIdxList, MoimInfo moimInfo, List<Long> moimIdxList, int resultCode) {
        if (fragment.destroyed || fragment.getActivity() == null) {
            return;
        }

        // refresh picks the spinner to stop. A pull-to-refresh load clears the swipe indicator,
        // and any other load hides the progress bar.
        if (refresh) {
            if (fragment.swipeLayout != null) {
                fragment.swipeLayout.setRefreshing(false);
            }
        } else {
            fragment.progressBar.setVisibility(View.GONE);
        }

        // Only a manual call with RESULT_OK changes the lists; every other result only stops the
        // spinner.
        if (manual && resultCode == Activity.RESULT_OK) {
            fragment.visibleMoimIds.clear();

            if (addMoimIdxList != null) {
                fragment.visibleMoimIds.addAll(addMoimIdxList);
            }

            fragment.allMoimIds.clear();

            if (moimInfo != null) {
                fragment.allMoimIds = new ArrayList<Long>(moimIdxList);

                // For viewType 0 the moimInfo id is put first in visibleMoimIds. For viewType 1
                // the current moim's id is removed from it instead.
                if (fragment.viewType == 0) {
                    fragment.visibleMoimIds.add(0, moimInfo.getMoimIdx());
                }
            }

            fragment.adapter.setSelectedIds(fragment.allMoimIds);

            if (fragment.viewType == 1) {
                if (fragment.visibleMoimIds.contains(fragment.currentMoimIdx)) {
                    fragment.visibleMoimIds.remove(Long.valueOf(fragment.currentMoimIdx));
                }
            }

            fragment.refreshViews();
        }
    }
}
