/*
 * Click handler for the available-balance screen that finishes the activity. It acts only when the
 * clicked view has the OK button's id, Global.canClick() allows the click and the activity is not
 * destroyed.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BalanceCloseClickListener implements View.OnClickListener {
    final PayCheckAvailableBalanceActivity activity;

    BalanceCloseClickListener(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity) {
        this.activity = payCheckAvailableBalanceActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && !this.activity.destroyed && view.getId() == PayCheckAvailableBalanceActivity.getOkButton(this.activity).getId()) {
            this.activity.finish();
        }
    }
}
