/*
 * Applies one page of emotion results to the users list fragment. A refresh result stops the swipe
 * spinner and empties the current list, while a first or next-page load hides the centre and
 * footer progress views instead. loadingMore is reset in every case, and on success the new
 * emotions are appended and the server total is shown.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.EmotionListResultCallback;

import java.util.List;

final class MoimUsersListEmotionCallback implements EmotionListResultCallback {

    final MoimUsersListFragment fragment;
    final boolean refresh;

    MoimUsersListEmotionCallback(MoimUsersListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean aSuccess, List<Emotion> aEmotions, PageInfo aPageInfo) {
        if (fragment.destroyed) {
            return;
        }

        if (refresh) {
            fragment.swipeLayout.setRefreshing(false);
            // The list is cleared and the adapter notified before success is checked, so a failed
            // refresh leaves the list empty.
            fragment.emotions.clear();
            fragment.emotionAdapter.notifyDataSetChanged();
        }
        else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.footerProgress.setVisibility(View.GONE);
        }
        // Cleared even on failure so that scrolling can request another page.
        fragment.loadingMore = false;

        if (aSuccess) {
            if (aEmotions != null) {
                fragment.emotions.addAll(aEmotions);
            }
            if (aPageInfo != null) {
                fragment.pageInfo = aPageInfo;
                // The label shows the server's total rather than the loaded size, e.g. 57 while
                // only 20 rows are loaded.
                fragment.countText.setText(String.valueOf(fragment.pageInfo.getTotalCount()));
                fragment.countText.setVisibility(View.VISIBLE);
            }
            fragment.emotionAdapter.notifyDataSetChanged();
        }
    }
}
