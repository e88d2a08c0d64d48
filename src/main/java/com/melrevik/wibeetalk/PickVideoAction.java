/*
 * Menu action that dismisses its dialog and opens the system picker for any video type through
 * ACTION_PICK. It is started from the profile edit activity with request code 1326, so the chosen
 * video returns there.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

final class PickVideoAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PublicProfilePhotoClickListener activity;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PickVideoAction(PublicProfilePhotoClickListener listener, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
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

        // 비디오 선택
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        profileActivity.startActivityForResult(intent, 1326);
    }
}
