/*
 * Runs 600 ms after a successful public-photo delete. It unblocks back presses, marks the activity
 * result as OK and closes the photo detail screen once the viewed user has no public profile
 * photos left.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhotoDeleteFinishRunnable implements Runnable
{
    final PhotoDeleteCallback parent;

    PhotoDeleteFinishRunnable(PhotoDeleteCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        parent.parent.host.activity.backPressBlocked = false;
        parent.parent.host.activity.setResult(Activity.RESULT_OK);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(parent.context, parent.parent.host.activity.userIdx);

        // A null list and an empty list both mean nothing remains to show, so the screen finishes;
        // otherwise it stays open.
        if (userInfo.getPublicProfilePhotoList() == null || userInfo.getPublicProfilePhotoList().size() == 0)
        {
            parent.parent.host.activity.finish();
        }
    }
}
