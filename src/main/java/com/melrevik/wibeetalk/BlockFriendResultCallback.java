/*
 * Handles the reply to BlockFriendConfirmCallback's block request, reaching the activity through
 * that callback's listener. On success it reruns the search and hides the progress bar; on failure
 * it shows a network-error toast.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.cyritro.pot.smart.common.toast.ToastUtil;

final class BlockFriendResultCallback implements FriendActionCallback {
    final BlockFriendConfirmCallback parent;

    BlockFriendResultCallback(BlockFriendConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        // Neither callback touches a destroyed activity.
        if (parent.listener.activity.destroyed) {
            return;
        }
        parent.listener.activity.searchWithInput();
        parent.listener.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure() {
        if (parent.listener.activity.destroyed) {
            return;
        }
        // The toast is built on the application context rather than on the activity.
        ToastUtil.showWithDuration(parent.listener.activity.getApplicationContext(),
                parent.listener.activity.getString(R.string.network_error),
                1);
        parent.listener.activity.progressBar.setVisibility(View.GONE);
    }
}
