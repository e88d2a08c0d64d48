/*
 * Completes the confirm path of InfoClickListener once the user info request returns, reaching the
 * activity through that listener. It hides the progress bar shown when the request was sent. It
 * then either goes to the control activity or shows a generic error. The response data itself is
 * not read.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayInfoListener;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse;

/**
 * Receives the result of the pay info request and moves on to the control activity on success.
 */
final class PayInfoResponseCallback implements PayInfoListener {

    final InfoClickListener clickListener;
    
    PayInfoResponseCallback(final InfoClickListener parent){
        clickListener = parent;
    }
    
    @Override
    public final void onPayInfoResult(final boolean success,
            final WibeePayInfoResponse data) {
        
        if(PayJoinInformationActivity.isDestroyed(clickListener.activity)){
            return;
        }
        
        clickListener.activity.progressBar.setVisibility(View.GONE);
        if (success) {
            clickListener.activity.goToControlActivity();
        } else {
            clickListener.activity.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
        }
    }
    
    
}
