/*
 * Confirm action for a settings dialog. It dismisses the dialog, which must be non-null here
 * unlike in the menu item actions, and then opens account management through the activity.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DialogConfirmAction implements SimpleActionCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    DialogConfirmAction(SettingActivity arg1, CustomAlertDialog arg2) {
        super();
        this.activity = arg1;
        this.dialog = arg2;
    }

    public final void onAction() {
        this.dialog.dismiss();
        this.activity.openAccountManage();
    }
}
