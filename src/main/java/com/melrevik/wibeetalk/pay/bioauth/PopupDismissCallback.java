/*
 * Button action that dismisses the alert it was built with. The dialog must be non-null, because
 * it is dismissed without a check.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PopupDismissCallback implements SimpleActionCallback {
    final PayBioActivityClickListener host;
    final CustomAlertDialog dialog;

    PopupDismissCallback(PayBioActivityClickListener host, CustomAlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.dialog.dismiss();
    }
}
