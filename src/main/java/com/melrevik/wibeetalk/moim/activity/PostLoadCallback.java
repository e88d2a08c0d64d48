/*
 * Handles the result of fetching a post for MoimPostDetailActivity: it stops the refresh
 * indicator, re-enables comments, and then shows the loaded post, closes the screen or leaves
 * things as they are, depending on the result and reason code.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import com.melrevik.wibeetalk.moim.request.PostCallback;
import com.melrevik.wibeetalk.moim.domain.Post;

final class PostLoadCallback implements PostCallback {
    final MoimPostDetailActivity activity;
    final boolean showProgress = true;

    PostLoadCallback(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result, Post post, int reason) {
        if (this.activity.destroyed) {
            return;
        }
        // showProgress is true, so the swipe layout's spinner, when present, is the indicator that
        // gets stopped.
        if (this.showProgress) {
            if (this.activity.swipeLayout != null) {
                this.activity.swipeLayout.setRefreshing(false);
            }
        } else {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        this.activity.commentsEnabled = true;
        if (result) {
            // Reason -1 with a non-null post replaces the activity's post and redraws; a null post
            // changes nothing.
            if (reason == -1) {
                if (post != null) {
                    this.activity.post = post;
                    this.activity.refreshViews();
                    return;
                }
                return;
            } else if (reason == 2040008 || reason == 2040017) {
                this.activity.finish();
                return;
            } else {
                return;
            }
        }
    }
}
