/*
 * Handles the outcome of a public profile update for the edit screen. On success it fills the name
 * and message views from the stored user info and sets RESULT_OK. The progress bar is hidden in
 * both cases.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class PublicProfileUpdateCallback implements ResultCallback
{
    final MyPublicProfileEditActivity activity;

    PublicProfileUpdateCallback(MyPublicProfileEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result)
    {
        if (result == true)
        {
            String name = UserManager.getInstance().getUserInfo().getPublicProfileName();
            String message = UserManager.getInstance().getUserInfo().getPublicProfileMessage();

            // A null public name falls back to the user name and a null message to the regular
            // profile message; empty strings are kept as they are.
            if (name == null)
            {
                name = UserManager.getInstance().getUserInfo().getUserName(activity);
            }

            if (message == null)
            {
                message = UserManager.getInstance().getUserInfo().getProfileMessage();
            }

            activity.chatNameText.setText(name);
            activity.messageText.setText(message);
            activity.setResult(Activity.RESULT_OK);
        }
        // This also runs on failure, so the spinner never stays up.
        activity.customProgressBar.setVisibility(View.GONE);
    }
}
