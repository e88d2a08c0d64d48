/*
 * Handles the reply to HideFriendConfirmCallback's hide request, reaching the activity through
 * that callback's listener. On success it reruns the search and then hides the progress bar; on
 * failure it shows a network-error toast.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.cyritro.pot.smart.common.toast.ToastUtil;

final class HideFriendResultCallback implements FriendActionCallback {
    final HideFriendConfirmCallback confirm;

    HideFriendResultCallback(HideFriendConfirmCallback confirm) {
        this.confirm = confirm;
    }

    @Override
    public final void onSuccess() {
        // Both callbacks do nothing once the activity is destroyed.
        if (confirm.listener.activity.destroyed) {
            return;
        }
        confirm.listener.activity.searchWithInput();
        confirm.listener.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure() {
        if (confirm.listener.activity.destroyed) {
            return;
        }
        // The toast is built on the application context rather than on the activity.
        ToastUtil.showWithDuration(confirm.listener.activity.getApplicationContext(),
                confirm.listener.activity.getString(R.string.network_error),
                1);
        confirm.listener.activity.progressBar.setVisibility(View.GONE);
    }
}
