/*
 * Click handler that shows the amount warning popup string through the activity's
 * showWarningResource. It acts only when Global.canClick() allows the click and the activity is
 * not marked destroyed.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class AvailableBalanceWarningClickListener implements View.OnClickListener {
    final PayCheckAvailableBalanceActivity activity;

    AvailableBalanceWarningClickListener(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity) {
        this.activity = payCheckAvailableBalanceActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && !this.activity.destroyed) {
            this.activity.showWarningResource(R.string.wibeetalk_pay_amount_warnning_popup);
        }
    }
}
