/*
 * Confirm action for a CustomAlertDialog in SettingActivity: it dismisses that dialog and then
 * opens account management through openAccountManage.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DialogConfirmAction implements SimpleActionCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    DialogConfirmAction(SettingActivity activity, CustomAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onAction() {
        // The dialog is used without a null check, so it must be supplied.
        this.dialog.dismiss();
        this.activity.openAccountManage();
    }
}
