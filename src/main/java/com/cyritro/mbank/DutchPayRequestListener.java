/*
 * Ends a dutch-pay request. The progress indicator is always hidden; only on success does a short
 * toast show and the screen close, and a failure leaves the screen open with no message.
 */
package com.cyritro.mbank;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.ResultCallback;

final class DutchPayRequestListener implements ResultCallback {
    final MBankActivity activity;

    DutchPayRequestListener(MBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(boolean success, String roomIdx) {
        activity.hideProgress();

        if(success) {
            Toast.makeText(MBankActivity.getContext(activity), activity.getString(R.string.wibeetalk_dutch_pay_request_success), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
