/*
 * Completes a friend action started from a block confirmation: on success it hides the progress
 * bar, broadcasts the friend reload action and reloads the activity; on failure it only hides the
 * progress bar.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.service.DontalkService;

final class PopupRequestCallback implements FriendActionCallback {

    PopupRequestCallback(FriendBlockConfirmListener confirmListener) {
        holder = confirmListener;
    }

    @Override
    public final void onSuccess() {
        // The activity is reached through holder.parent on each use, and a destroyed activity
        // skips every UI update.
        if (holder.parent.activity.destroyed) {
            return;
        }
        holder.parent.activity.progressBar.setVisibility(View.GONE);
        Global.postNoti(holder.parent.activity, DontalkService.friendReloadAction);
        holder.parent.activity.reload();
    }

    @Override
    public final void onFailure() {
        if (holder.parent.activity.destroyed) {
            return;
        }
        holder.parent.activity.progressBar.setVisibility(View.GONE);
    }

    final FriendBlockConfirmListener holder;
}
