/*
 * Handles the two buttons of the hide-post confirmation dialog, reached from MoimActivity through
 * MoimPostActionListener. Cancel just closes the dialog. Confirm closes it, shows the progress bar
 * and asks PostCache to hide the post for the current user, with MoimActionResultCallback
 * receiving the outcome. Both buttons return early once the activity is destroyed, leaving the
 * dialog open.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 *
 *         An callback from MoimActivity.
 */

final class PostActionHandler implements ConfirmCancelCallback {
    final MoimPostActionListener host;
    final CustomAlertDialog popup;
    final Post post;

    PostActionHandler(MoimPostActionListener parent,
                      CustomAlertDialog confirm,
                      Post hidePost) {
        host = parent;
        popup = confirm;
        post = hidePost;
    }

    @Override
    public void onCancel() {
        if (host.moimActivity.isDestroyed) {
            return;
        }

        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onConfirm() {
        if (host.moimActivity.isDestroyed) {
            return;
        }

        if (popup != null) {
            popup.dismiss();
        }

        host.moimActivity.progressBar.setVisibility(View.VISIBLE);

        // start hide
        long postIdx = post.getPostIdx();
        PostCache postCache = PostCache.getInstance();
        MoimActivity moimActivity = host.moimActivity;
        post.getMoimIdx();
        postCache.hidePostForUser(
                moimActivity,
                postIdx,
                UserManager.getInstance().getMyUserId(),
                new MoimActionResultCallback(this));
    }

}
