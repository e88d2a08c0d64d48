/*
 * Receives the outcome of the PIN check. Cancelling closes the activity, and a response with
 * result code "0000" shows the complete fragment.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.content.Context;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class PinVerifyListener implements PinResultListener {
    final PaySendByPhoneActivity activity;
    final Context context;
    PinVerifyListener(PaySendByPhoneActivity activity,Context context) {
        this.activity = activity;
        this.context = context;
    }
    @Override
    public void onCancel() {
        activity.finish();
    }
    @Override
    public void onSuccess(final PayAPIResponseData responseData) {
        // A null response and any code other than "0000" both go to startFailActivity, which gets
        // the response as it is, null included.
        if(responseData!=null) {
            if("0000".equals(responseData.COM_RSLT_CD)) {
                activity.showCompleteFragment(responseData);
            } else {
                activity.startFailActivity(context,responseData);
            }
        } else {
            activity.startFailActivity(context,responseData);
        }
    }

}
