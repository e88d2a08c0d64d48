/*
 * Button action for the pay join dialog: it closes the dialog that owns the button, when one was
 * given, and opens the pay join information screen.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.pay.join.PayJoinInformationActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PayJoinNavigationCallback implements SimpleActionCallback {
    final ChatRoomActivity activity;
    final CustomAlertDialog dialog;
    PayJoinNavigationCallback(ChatRoomActivity act, CustomAlertDialog dlg) { activity = act; dialog = dlg; }

    @Override
    public void onAction() {
        // A null dialog is allowed; navigation still happens.
        if (dialog != null) dialog.dismiss();

        Intent i = new Intent(activity, PayJoinInformationActivity.class);
        activity.startActivity(i);
    }
}
