/*
 * Handles the reply to the request that onItemDetailRequested sends through
 * UserManager.hideFriend. On success it hides the progress bar and reruns the search; on failure
 * it shows a network-error toast and hides the progress bar.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.cyritro.pot.smart.common.toast.ToastUtil;

final class BlockFriendRequestCallback implements FriendActionCallback {
    final FriendEditItemListener listener;

    BlockFriendRequestCallback(FriendEditItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        // Both paths return early once the activity is destroyed.
        if (listener.activity.destroyed) {
            return;
        }
        listener.activity.progressBar.setVisibility(View.GONE);
        listener.activity.searchWithInput();
    }

    @Override
    public final void onFailure() {
        if (listener.activity.destroyed) {
            return;
        }
        ToastUtil.showWithDuration(listener.activity,
                listener.activity.getString(R.string.network_error), 1);
        listener.activity.progressBar.setVisibility(View.GONE);
    }
}
