/*
 * Reports the result of resending the auth number to the fragment that belongs to the click
 * listener that sent the request. A destroyed fragment is skipped. Otherwise View.GONE is passed
 * to notifyListener, which reverses the View.VISIBLE the listener passed before submitting.
 * Success then shows a short toast. Failure shows a dialog or an error message.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Gets the result of requesting that the auth number be sent again to the user.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class AdditionalAuthResendCallback implements PayResultListener {

    /**
     * The listener that submitted the request. Every step reaches the fragment through it, so this
     * callback holds no fragment of its own.
     */
    final AdditionalAuthSendClickListener sendClick;
    
    AdditionalAuthResendCallback(final AdditionalAuthSendClickListener parent){
        sendClick = parent;
    }
    
    @Override
    public final void onPayResult(final boolean success, final
            PayAPIResponseData payResult) {
        
        // The result can arrive after the fragment is destroyed, so it returns here before any
        // toast or dialog touches the fragment's activity.
        if(PayJoinAdditionalAuthenticationFragment.isDestroyed(sendClick.fragment)){
            return;
        }
        
        PayJoinAdditionalAuthenticationFragment.notifyListener(sendClick.fragment, View.GONE);
        
        if(success){
            // Show a Toast informing that the auth number has been sent
            Toast.makeText(sendClick.fragment.getActivity(), 
                    R.string.wibeetalk_pay_auth_number_sent_message, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Any failed response shows its result text through showDialog, whatever its result
            // code. A null response falls back to the generic unknown-error string.
            if(payResult != null) {
                if("finish".equals(payResult.COM_RSLT_CD)) {
                    sendClick.fragment.showDialog(payResult.COM_RSLT_TXT);
                } else {
                    sendClick.fragment.showDialog(payResult.COM_RSLT_TXT);
                }
            } else {
                sendClick.fragment.showErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        }
    }

}
