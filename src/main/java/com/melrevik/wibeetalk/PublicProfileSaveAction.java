/*
 * Menu action that dismisses its dialog, serializes the public profile at index 0 to JSON and
 * sends it to UserManager.updateProfile under the "publicProfile" key. No multi-profile list is
 * sent, and PublicProfileSaveCallback takes the result.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.userobject.PublicProfile;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.HashMap;

final class PublicProfileSaveAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PublicProfilePhotoClickListener host;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PublicProfileSaveAction(PublicProfilePhotoClickListener listener, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        host = listener;
        popup  = dialog;
    }

    @Override
    public final void onAction()
    {
        if (popup != null)
        {
            popup.dismiss();
        }

        final PublicProfile publicProfile = UserManager.getInstance().getPublicProfile(0);

        // A null profile at index 0 skips the update, so the progress bar is never shown.
        if (publicProfile != null)
        {
            host.activity.customProgressBar.setVisibility(View.VISIBLE);
            String json = UserManager.getInstance().toJson(publicProfile);

            HashMap<String, Object> extras = new HashMap<String, Object>();
            extras.put("publicProfile", json);
            UserManager.getInstance().updateProfile(host.activity, extras, null, new PublicProfileSaveCallback(this));
        }
    }
}
