/*
 * Receives the reply to a notice deletion started from the search screen's post menu. Unless the
 * activity is destroyed, it hides the progress bar. On success (ret true, errorCode -1) with a
 * returned post, it marks the timeline for refresh. When ret is true and errorCode is 2040017, it
 * finishes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCallback;

final class MoimSearchNoticeDeleteCallback implements PostCallback {
    final MoimSearchPostActionListener parent;
    MoimSearchNoticeDeleteCallback(MoimSearchPostActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean ret, Post post, int errorCode) {
        if(parent.activity.isDestroyed) {
            return;
        }

        parent.activity.progressBar.setVisibility(View.GONE);
        if (ret && errorCode == -1) {
            if (post != null) {
                parent.activity.needTimelineRefresh = true;
            }
        } else if (ret && errorCode == 2040017) {
            parent.activity.finish();
        }
    }
}
