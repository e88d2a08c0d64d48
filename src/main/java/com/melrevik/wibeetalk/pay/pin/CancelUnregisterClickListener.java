/*
 * Click handler on PaySettingPinCancelActivity that asks the user to confirm PIN unregistration in
 * a two-button dialog, with CancelUnregisterConfirmCallback handling the buttons.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class CancelUnregisterClickListener implements View.OnClickListener {
    final PaySettingPinCancelActivity activity;

    CancelUnregisterClickListener(PaySettingPinCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are dropped after the activity is destroyed or when Global.canClick() returns
        // false.
        if (PaySettingPinCancelActivity.isDestroyed(this.activity) || !Global.canClick()) {
            return;
        }
        // Only a view whose id matches the PIN cancel button opens the dialog; any other view
        // using this listener does nothing.
        if (v.getId() == PaySettingPinCancelActivity.getPinCancelButton(this.activity).getId()) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
            // The message has no title (null) and cancel and OK labels. The callback receives this
            // listener and the dialog instance.
            dialog.showMessageWithTwoButtons(this.activity.getString(R.string.wibeetalk_pay_alert_pin_unregist), null, this.activity.getString(R.string.cancel), this.activity.getString(R.string.ok), new CancelUnregisterConfirmCallback(this, dialog));
            dialog.show();
        }
    }
}
