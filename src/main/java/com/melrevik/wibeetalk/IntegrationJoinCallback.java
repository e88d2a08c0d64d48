/*
 * Join-button action of the popup built by MortgageLoanCouponRunnable. It dismisses that popup and
 * opens the account management screen. It does nothing if the web view activity was destroyed
 * before the button was pressed.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class IntegrationJoinCallback implements SimpleActionCallback {
    final MortgageLoanCouponRunnable parent;
    final CustomAlertDialog popup;

    IntegrationJoinCallback(MortgageLoanCouponRunnable parent, CustomAlertDialog popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        if (parent.bridge.activity.destroyed)
            return;
        popup.dismiss();
        Intent intent = new Intent(parent.bridge.activity, DontalkAccountManageActivity.class);
        parent.bridge.activity.startActivity(intent);
    }
}
