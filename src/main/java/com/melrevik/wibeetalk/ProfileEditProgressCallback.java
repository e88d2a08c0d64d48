/*
 * Result callback for a profile edit request. Both outcomes hide the custom progress bar, and
 * success also calls refreshAfterEdit. Nothing is touched once the activity is marked destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ProfileEditProgressCallback implements FriendActionCallback
{
    final MyPublicProfileEditActivity activity;

    ProfileEditProgressCallback(MyPublicProfileEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess()
    {
        if (activity.destroyed)
        {
            return;
        }
        activity.customProgressBar.setVisibility(View.GONE);
        activity.refreshAfterEdit();
    }

    @Override
    public final void onFailure()
    {
        if (activity.destroyed)
        {
            return;
        }
        activity.customProgressBar.setVisibility(View.GONE);
    }
}
