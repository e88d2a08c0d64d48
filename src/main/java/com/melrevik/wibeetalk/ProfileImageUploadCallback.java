/*
 * Handles the outcome of the profile image upload started by ProfileImageUploadListener. Success
 * hides the progress bar, refreshes the edit screen and sets RESULT_OK for the caller; failure
 * only hides the progress bar. Both return early when the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

final class ProfileImageUploadCallback implements FriendActionCallback
{
    final ProfileImageUploadListener parent;

    ProfileImageUploadCallback(ProfileImageUploadListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onSuccess()
    {
        if (parent.activity.destroyed)
        {
            return;
        }
        parent.activity.customProgressBar.setVisibility(View.GONE);
        parent.activity.refreshAfterEdit();
        parent.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public final void onFailure()
    {
        if (parent.activity.destroyed)
        {
            return;
        }
        parent.activity.customProgressBar.setVisibility(View.GONE);
    }
}
