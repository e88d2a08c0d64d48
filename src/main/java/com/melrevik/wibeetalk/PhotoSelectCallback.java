/*
 * Takes the result of the multi-profile update sent by PhotoDetailDeleteAction and carries the
 * index the pager should show next. On success PhotoSelectRunnable is posted after 600 ms; on
 * failure back presses are unblocked at once. The progress bar is hidden unless the activity is
 * destroyed.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.Handler;
import android.view.View;

final class PhotoSelectCallback implements ResultCallback
{
    final PhotoDetailDeleteAction parent;
    final Context context;
    final int position;

    PhotoSelectCallback(PhotoDetailDeleteAction parent, Context context, int position)
    {
        this.parent = parent;
        this.context = context;
        this.position = position;
    }

    @Override
    public final void onResult(boolean result)
    {
        if (result)
        {
            new Handler().postDelayed(new PhotoSelectRunnable(this), 600);
        }
        else
        {
            parent.host.activity.backPressBlocked = false;
        }

        if (parent.host.activity.destroyed)
        {
            return;
        }
        parent.host.activity.progressBar.setVisibility(View.GONE);
    }
}
