/*
 * Takes the result of the public-profile update started by PhotoDetailDeleteAction. On success it
 * schedules PhotoDeleteFinishRunnable; on failure it unblocks back presses at once. In both cases
 * it hides the progress bar unless the activity is already destroyed.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.Handler;
import android.view.View;

final class PhotoDeleteCallback implements ResultCallback
{
    final PhotoDetailDeleteAction parent;
    final Context context;

    PhotoDeleteCallback(PhotoDetailDeleteAction parent, Context context)
    {
        this.parent = parent;
        this.context  = context;
    }

    @Override
    public final void onResult(boolean result)
    {
        if (result)
        {
            // The 600 ms delay keeps back presses blocked until PhotoDeleteFinishRunnable clears
            // the flag.
            new Handler().postDelayed(new PhotoDeleteFinishRunnable(this), 600);
        }
        else
        {
            parent.host.activity.backPressBlocked = false;
        }

        // The runnable is posted even when the activity is destroyed, but the progress bar is only
        // touched while the activity is alive.
        if (parent.host.activity.destroyed)
        {
            return;
        }
        parent.host.activity.progressBar.setVisibility(View.GONE);
    }
}
