/*
 * Back button handler for the photo detail screen that finishes the activity only while no profile
 * update has blocked back presses.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class PhotoDetailBackClickListener implements View.OnClickListener
{
    final PhotoDetailActivity activity;

    PhotoDetailBackClickListener(PhotoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (!activity.backPressBlocked)
        {
            activity.finish();
        }
    }
}
