package com.melrevik.wibeetalk.pay.receive;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Handles the install dialog: confirm reloads the account data, cancel leaves the screen.
 */
final class OneTimeDialogListener implements ConfirmCancelCallback {

    final PayReceiveOneTimeActivity activity;

    OneTimeDialogListener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (PayReceiveOneTimeActivity.getInstallDialog(this.activity) != null) {
            PayReceiveOneTimeActivity.getInstallDialog(this.activity).dismiss();
        }
        // Account info is cleared before loading so stale values do not remain if the load returns
        // nothing.
        PayReceiveOneTimeActivity.clearAccountInfo(this.activity);
        PayReceiveOneTimeActivity.getAccountLoader(this.activity).load();
    }

    @Override
    public final void onCancel() {
        if (PayReceiveOneTimeActivity.getInstallDialog(this.activity) != null) {
            PayReceiveOneTimeActivity.getInstallDialog(this.activity).dismiss();
        }
        this.activity.finish();
    }
}
