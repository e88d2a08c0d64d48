/*
 * Confirm and cancel handling for the dialog shown before writing a new post. Confirming discards
 * the failed upload and opens the posting screen for the current moim. Cancelling only closes the
 * dialog.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;

/**
 * Confirmation dialog callback for writing new post.
 */
final class PostingConfirmCallback implements ConfirmCancelCallback {

    final MoimWriteClickListener owner;
    final CustomAlertDialog dialog;

    PostingConfirmCallback(MoimWriteClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // Returns before dismissing the dialog when the screen is destroyed or has no moim yet.
        if (owner.activity.isDestroyed || owner.activity.moimInfo == null) return;

        if (dialog != null) dialog.dismiss();

        // The failed post is cleared before the posting screen opens, so it is not retried
        // alongside the new one.
        PostUploadManager.getInstance().clearFailedPost();

        // Go to posting activity
        Intent intent = new Intent(owner.activity, MoimPostingActivity.class);
        intent.putExtra("moimIdx", owner.activity.moimInfo.getMoimIdx());
        // No mode extra is sent here, unlike the album's write button. Request code 1000 lets the
        // result return to the moim screen.
        owner.activity.startActivityForResult(intent, 1000);
    }

    @Override
    public final void onCancel() {
        if (dialog != null) dialog.dismiss();
    }
}
