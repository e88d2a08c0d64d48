/*
 * Receives the outcome of the crop screen opened from SettingActivity for a chat background. A
 * cropped bitmap goes to a ChatroomBackgroundConfirmFragment, whose BackgroundConfirmCallback
 * later hides the progress bar turned on here. A null result instead hides it at once and shows a
 * cannot-load alert.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;
import android.view.View;

import com.melrevik.wibeetalk.fragments.ChatroomBackgroundConfirmFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.io.File;

final class BackgroundCropImageCallback implements CropResultListener {
    final SettingActivity activity;
    final CropImageFragment fragment;
    BackgroundCropImageCallback(SettingActivity activity, CropImageFragment fragment) {
        super();
        this.activity = activity;
        this.fragment = fragment;
    }

    public final void onCropped(Bitmap result) {
        this.activity.findViewById(R.id.custom_progressbar).setVisibility(View.VISIBLE);
        // The crop fragment's own back stack is cleared, then the activity's top entry is popped,
        // so the crop screen is gone before either the alert or the confirm popup appears.
        this.fragment.clearBackStack();
        this.activity.getSupportFragmentManager().popBackStack();
        if(result == null) {
            this.activity.findViewById(R.id.custom_progressbar).setVisibility(View.GONE);
            CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
            dialog.setMessageWithButtons(this.activity.getString(R.string.cannot_load_file), null, null);
            dialog.show();
        }
        else {
            ChatroomBackgroundConfirmFragment confirmFragment = new ChatroomBackgroundConfirmFragment();
            confirmFragment.setBitmap(result);
            confirmFragment.setListener(new BackgroundConfirmCallback(this, result));
            // commitAllowingStateLoss lets the popup be added even after the activity has saved
            // its state, at the cost of it not being restored.
            this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, confirmFragment).addToBackStack("popup").commitAllowingStateLoss();
        }
    }

    public final void onDismissed() {
        // Deletes the file at the path held in ProfileSlidingActivity.pendingAction when it
        // exists, and ignores whether the delete succeeded.
        File pendingFile = new File(ProfileSlidingActivity.pendingAction);
        if(pendingFile.exists()) {
            pendingFile.delete();
        }
    }

    public final void onFailed() {
    }
}
