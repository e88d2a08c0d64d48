/*
 * Runs the confirm and cancel buttons of the delete prompt that DeletePostAction opens. Both
 * buttons dismiss the prompt. Confirm also drops a notice post from the moim's notice cache, shows
 * the progress bar and asks PostCache to hide the post for the current user. The reply goes to
 * DeleteResultListener, which reaches the activity back through this object's outer field.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class DeleteConfirmListener implements ConfirmCancelCallback {
    final DeletePostAction outer;
    final CustomAlertDialog dialog;

    DeleteConfirmListener(DeletePostAction outer, CustomAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        if (outer.activity.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // For a notice post, the per-moim notice entry is cleared before the request is sent, so
        // it is gone whether or not the delete succeeds.
        if (outer.activity.post.getPostType() == Post.POST_TYPE_NOTICE) {
            PostCache.getInstance().removeNoticePost(outer.activity.moimIdx);
        }
        outer.activity.progressBar.setVisibility(View.VISIBLE);
        long postIdx = outer.activity.post.getPostIdx();
        PostCache postCache = PostCache.getInstance();
        MoimPostDetailActivity activity = outer.activity;
        outer.activity.post.getMoimIdx();
        // hidePostForUser sends the delete of the post (DELETE /posts/{postIdx}/), and the cache
        // drops the post once the server confirms it.
        postCache.hidePostForUser(activity, postIdx, UserManager.getInstance().getMyUserIdx(), new DeleteResultListener(this));
    }

    @Override
    public final void onCancel() {
        if (outer.activity.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
