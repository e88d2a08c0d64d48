/*
 * Handles the two buttons of the confirmation dialog that MoimSearchPostActionListener shows
 * before a post is deleted. Confirm dismisses the dialog and marks the activity for a timeline
 * refresh when the post is a notice. It then shows the progress bar and asks PostCache to hide the
 * post for the current user, with MoimPostDeleteResultCallback taking the reply. Cancel only
 * dismisses the dialog, and neither button does anything once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimPostDeleteConfirmListener implements ConfirmCancelCallback {
    final MoimSearchPostActionListener parent;
    final CustomAlertDialog dialog;
    final Post post;
    MoimPostDeleteConfirmListener(MoimSearchPostActionListener parent, CustomAlertDialog dialog, Post post) {
        this.parent = parent;
        this.dialog = dialog;
        this.post = post;
    }

    @Override
    public final void onConfirm() {
        // A destroyed activity has no views left to update, so even the dialog dismissal is
        // skipped.
        if(parent.activity.isDestroyed) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        if (post.getPostType() == Post.POST_TYPE_NOTICE) {
            parent.activity.needTimelineRefresh = true;
        }

        parent.activity.progressBar.setVisibility(View.VISIBLE);
        // The post index is captured here so the result callback receives the same index the
        // request used.
        final long postIdx = post.getPostIdx();
        post.getMoimIdx();
        PostCache.getInstance().hidePostForUser(parent.activity, postIdx,
                UserManager.getInstance().getMyUserId(), new MoimPostDeleteResultCallback(this, postIdx));
    }

    @Override
    public final void onCancel() {
        if(this.parent.activity.isDestroyed) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
