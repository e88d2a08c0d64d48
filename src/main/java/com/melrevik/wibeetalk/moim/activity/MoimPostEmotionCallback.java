/*
 * Handles the server result of toggling an emotion on a post. On success with error code -1 and
 * non-null data, it clears the selected emotion and lowers the post's count by one. It then
 * refreshes the timeline. Error code 2040017 closes the moim screen instead. In every case but
 * that one, the emotion chooser is hidden afterwards.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.StringCallback;

/**
 * Post emotion toggle callback.
 */
final class MoimPostEmotionCallback implements StringCallback {

    final MoimActivity activity;
    final Post post;

    MoimPostEmotionCallback(MoimActivity activity, Post post) {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public final void onResult(boolean success, String resultData, int errorCode) {
        if (activity.isDestroyed) return;

        activity.progressBar.setVisibility(View.GONE);

        if (success) {
            // Success is combined with an error code. Only -1 with non-null data updates the local
            // post, and other codes still refresh the timeline.
            if (errorCode == -1) {
                if (resultData != null) {
                    activity.emotionChooseView.showSelectedEmotion(0);
                    post.setEmotionCount(post.getEmotionCount() - 1);
                }
            } else if (errorCode == 2040017) {
                activity.finish();
                return;
            }
            if (activity.timeLineView != null) {
                activity.timeLineView.refreshPosts();
            }
        }
        // Runs even when the request failed, so the chooser never stays open.
        if (activity.emotionChooseView != null) {
            activity.emotionChooseView.setVisibility(View.GONE);
        }
    }
}
