/*
 * Receives the answer to hiding a post and applies it to the search activity, reached through the
 * confirm listener's parent chain. The progress bar shown before the request is hidden on every
 * answer, unless the activity is flagged destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.IntCallback;

final class MoimPostDeleteResultCallback implements IntCallback {
    final MoimPostDeleteConfirmListener parent;
    final long postIdx;
    MoimPostDeleteResultCallback(MoimPostDeleteConfirmListener parent, long postIdx) {
        this.parent = parent;
        this.postIdx = postIdx;
    }
    @Override
    public final void onResult(boolean ret, int errorCode) {
        if(parent.parent.activity.isDestroyed) {
            return;
        }

        parent.parent.activity.progressBar.setVisibility(View.GONE);
        // Success is ret true with errorCode -1: the first post with a matching index is removed
        // and the adapter redraws. Returning right after the remove keeps the for-each loop from
        // stepping over the changed list. With errorCode 2040017 the activity finishes; any other
        // answer only hides the progress bar.
        if (ret && errorCode == -1) {
            for(Post temp : parent.parent.activity.posts) {
                if (temp.getPostIdx() == postIdx) {
                    parent.parent.activity.posts.remove(temp);
                    parent.parent.activity.postAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (ret && errorCode == 2040017) {
            parent.parent.activity.finish();
        }
    }
}
