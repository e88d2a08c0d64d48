/*
 * Click handler for the OK button of PayPinResetInformationActivity. It sets RESULT_OK and
 * finishes the activity, so the caller receives a confirmed result.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ResetInfoConfirmClickListener implements View.OnClickListener {
    final PayPinResetInformationActivity activity;

    ResetInfoConfirmClickListener(PayPinResetInformationActivity payPinResetInformationActivity) {
        this.activity = payPinResetInformationActivity;
    }

    @Override
    public final void onClick(View v) {
        // All three conditions must hold: the activity is not destroyed, Global.canClick() returns
        // true, and the clicked view's id matches the OK button. Otherwise the click is ignored.
        if (!PayPinResetInformationActivity.isDestroyed(this.activity) && Global.canClick() && v.getId() == PayPinResetInformationActivity.getOkButton(this.activity).getId()) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
