/*
 * Handles the reply to adding a post in a MoimActivity. It hides the progress bar, and on an ok
 * reply with errorCode -1 and a non-null post it reloads the notice instead of the timeline.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCallback;

/**
 * 포스팅 추가 응답
 *
 */
final class MoimPostCallback implements PostCallback {
    final MoimActivity	activity;
    MoimPostCallback(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResult(boolean ok, Post post, int errorCode) {
        if (activity.isDestroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (ok) {
            if (errorCode == -1) {
                if (post != null) {
                    activity.loadNotice();
                    // Returning here skips the timeline refresh, so a successful post only reloads
                    // the notice, while other ok replies refresh the timeline.
                    return;
                }
            } else if (errorCode == 2040017) {
                // 삭제된 모임
                activity.finish();
                return;
            }
            if (activity.timeLineView != null) {
                activity.timeLineView.refreshPosts();
            }
        }
    }
}
