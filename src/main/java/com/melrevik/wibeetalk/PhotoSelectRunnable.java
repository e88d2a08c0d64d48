/*
 * Completes a successful multi-profile delete after its 600 ms delay. It unblocks back presses,
 * posts the friend reload notification, sets RESULT_OK and rereads the user info. With no
 * multi-profile entries and no default photo key the screen finishes; when entries remain, the
 * photos are refreshed and the pager jumps to the stored index.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.os.Handler;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhotoSelectRunnable implements Runnable
{
    final PhotoSelectCallback parent;

    PhotoSelectRunnable(PhotoSelectCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        parent.parent.host.activity.backPressBlocked = false;
        Global.postNoti(parent.context, DontalkService.friendReloadAction);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(parent.context, parent.parent.host.activity.userIdx);
        parent.parent.host.activity.setResult(Activity.RESULT_OK);

        // An empty or null list with a usable default photo key keeps the screen open without a
        // refresh.
        if (userInfo.getMultiProfileList() == null || userInfo.getMultiProfileList().size() == 0)
        {
            if (userInfo.getDefaultProfilePhotoKey() == null || userInfo.getDefaultProfilePhotoKey().isEmpty() || userInfo.getDefaultProfilePhotoKey().equals("None")) 	  // 기본 프로필 사진도 없는 경우
            {
                parent.parent.host.activity.setResult(Activity.RESULT_OK);
                parent.parent.host.activity.finish();
            }
        }
        else
        {
            parent.parent.host.activity.refreshPhotos();

            // A stored index below 0 skips repositioning.
            if (userInfo.getMultiProfileList().size() > 0 && parent.position >= 0)
            {
                parent.parent.host.activity.photoPager.setCurrentItem(parent.position);
                // The title uses the index the pager reports after setCurrentItem, not the stored
                // value.
                parent.parent.host.activity.updateTitle(parent.parent.host.activity.photoPager.getCurrentItem());

                // When auto-play is on and the entry at the shown index is a video,
                // DelayedRetryTask is posted 100 ms later with this runnable.
                if (PreferenceStore.isVideoProfileAutoPlay(parent.parent.host.activity) && userInfo.getMultiProfileList().get(parent.parent.host.activity.photoPager.getCurrentItem()).getMediaType() == 1) // current position => video일 때
                {
                    new Handler().postDelayed(new DelayedRetryTask(this), 100);
                }
            }
        }
    }
}
