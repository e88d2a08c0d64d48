/*
 * Menu action that dismisses its dialog and starts ImageFolderActivity from the profile edit
 * activity to pick a single image, with GIFs off and image mode 1. It uses request code 1325, so
 * the result comes back to that activity's onActivityResult under that code.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;

final class PickImageAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PublicProfilePhotoClickListener activity;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PickImageAction(PublicProfilePhotoClickListener listener, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        activity = listener;
        popup  = dialog;
    }

    @Override
    public final void onAction()
    {
        if (popup != null)
        {
            popup.dismiss();
        }

        final MyPublicProfileEditActivity profileActivity = activity.activity;

        Intent intent = new Intent(profileActivity, ImageFolderActivity.class);
        intent.putExtra("maxSelectCount", 1);
        intent.putExtra("isGifEnable", false);
        intent.putExtra("mImageMode", 1);
        profileActivity.startActivityForResult(intent, 1325);
    }
}
