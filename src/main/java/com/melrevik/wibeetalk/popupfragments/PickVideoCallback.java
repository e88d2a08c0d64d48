package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;

import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Lets the user pick an existing video through any app that handles a pick intent for video types.
 */
final class PickVideoCallback implements ItemCallback {
    final ProfilePhotoAddClickListener owner;
    final CustomAlertDialog dialog;

    PickVideoCallback(ProfilePhotoAddClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        MyProfilePopupFragment fragment = owner.fragment;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        // Request code 1339 identifies the picked video in the fragment.
        fragment.startActivityForResult(intent, 1339);
    }
}
