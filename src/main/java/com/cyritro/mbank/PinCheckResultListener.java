/*
 * Listens to a PIN check fragment. Success removes the fragment and passes the data to
 * handlePayResponse as category "WIBTALKC" with no sub-category; cancel only removes the fragment.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class PinCheckResultListener implements PinResultListener {
    final MBankActivity activity;
    final PayCheckPinFragment fragment;

    PinCheckResultListener(MBankActivity activity, PayCheckPinFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(PayAPIResponseData data) {
        if(this.activity.isFinishing()) {
            return;
        }

        // commitAllowingStateLoss lets the removal go through even after the activity's state has
        // been saved, where a plain commit would throw.
        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
        MBankActivity.handlePayResponse(activity, "WIBTALKC", "", data);
    }

    @Override
    public final void onCancel() {
        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
    }
}
