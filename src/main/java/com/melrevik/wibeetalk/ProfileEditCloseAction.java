/*
 * Menu action that dismisses its dialog and then asks the profile edit activity, reached through
 * the click listener, to start video capture with requestVideoCapture.
 */
package com.melrevik.wibeetalk;

final class ProfileEditCloseAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PublicProfilePhotoClickListener activity;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    ProfileEditCloseAction(PublicProfilePhotoClickListener listener, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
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

        activity.activity.requestVideoCapture();
    }
}
