/*
 * PIN check result for the available-balance screen. On success it posts a
 * ShowPinFragmentRunnable, which later removes the PIN fragment and loads the balance. If the PIN
 * check is cancelled, it finishes the activity.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.os.Handler;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class BalancePinCheckCallback implements PinResultListener {
    final PayCheckAvailableBalanceActivity activity;
    final PayCheckPinFragment pinFragment;

    BalancePinCheckCallback(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity, PayCheckPinFragment payCheckPinFragment) {
        this.activity = payCheckAvailableBalanceActivity;
        this.pinFragment = payCheckPinFragment;
    }

    @Override
    public final void onSuccess(PayAPIResponseData data) {
        if (!this.activity.destroyed) {
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread. Posting defers the fragment removal until this callback has returned.
            new Handler().post(new ShowPinFragmentRunnable(this));
        }
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
