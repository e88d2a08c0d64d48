/*
 * Handles a post reply for the detail screen, reaching the activity through the
 * PostNoticeConfirmListener it was built with. It hides the progress bar. For a RESULT_OK reply
 * with a post, it drops the moim's cached notice entry, swaps the new post into the activity and
 * redraws the views. Either of two specific result codes closes the screen, and any other reply
 * only hides the bar.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCallback;

final class PostReloadListener implements PostCallback {
    final PostNoticeConfirmListener holder;

    PostReloadListener(PostNoticeConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(boolean success, Post post, int resultCode) {
        if (holder.activity.destroyed) {
            return;
        }
        holder.activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (post != null) {
                PostCache.getInstance().removeNoticePost(holder.activity.moimIdx);
                holder.activity.post = post;
                holder.activity.refreshViews();
                return;
            }
            // A RESULT_OK reply without a post changes nothing.
            return;
        }
        if (resultCode == 2040008 || resultCode == 2040017) {
            holder.activity.finish();
            return;
        }
    }
}
