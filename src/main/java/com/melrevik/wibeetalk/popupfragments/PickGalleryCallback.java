/*
 * Gallery choice of the profile media dialog. It closes the dialog and opens ImageFolderActivity
 * to pick one still image, and the popup fragment handles the result under request code 1337.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;

import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class PickGalleryCallback implements ItemCallback {
    final ProfilePhotoAddClickListener owner;
    final CustomAlertDialog dialog;

    PickGalleryCallback(ProfilePhotoAddClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        MyProfilePopupFragment fragment = owner.fragment;
        Intent intent = new Intent(fragment.getActivity(), ImageFolderActivity.class);
        // Exactly one item may be selected, and GIFs are turned off.
        intent.putExtra("maxSelectCount", 1);
        intent.putExtra("isGifEnable", false);
        intent.putExtra("mImageMode", 1);
        fragment.startActivityForResult(intent, 1337);
    }
}
