/*
 * Callback for a friend request started by BlockFriendsClickListener. Both outcomes hide the
 * progress bar, and success also posts the friend reload notification and reloads the activity.
 * Nothing runs once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.service.DontalkService;

final class ProgressCallbackWrapper implements FriendActionCallback
{
    final BlockFriendsClickListener host;

    ProgressCallbackWrapper(BlockFriendsClickListener host)
    {
        this.host = host;
    }

    @Override
    public final void onSuccess()
    {
        if (host.activity.destroyed)
        {
            return;
        }
        host.activity.progressBar.setVisibility(View.GONE);

        Global.postNoti(host.activity, DontalkService.friendReloadAction);
        host.activity.reload();
    }

    @Override
    public final void onFailure()
    {
        if (host.activity.destroyed)
        {
            return;
        }
        host.activity.progressBar.setVisibility(View.GONE);
    }
}
