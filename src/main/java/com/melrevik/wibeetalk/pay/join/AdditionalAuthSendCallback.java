/*
 * Handles the server's answer to the additional-authentication request made for the given
 * fragment. A destroyed fragment is skipped, then View.GONE is passed to notifyListener. Success
 * advances the join flow through the fragment's stateListener. Failure picks between showDialog,
 * showPopup and a resource error message.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Handles the result of the additional authentication request.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class AdditionalAuthSendCallback implements PayResultListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    AdditionalAuthSendCallback(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onPayResult(final boolean success, final PayAPIResponseData payResult) {

        // This check comes before any UI call, because the answer may arrive after the fragment is
        // destroyed.
        if(PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment)) return;
        PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.GONE);
        
        if(success) {
            // Move to next step
            if(fragment.stateListener != null){
                // If stateListener is unset, success only passes View.GONE and does not advance
                // the flow.
                fragment.stateListener.onProceed();
            }
        } else {
            // SEC_KEY_SEND of "N" or result code "finish" goes to showDialog. Any other failed
            // response goes to showPopup, and a null response uses the unknown-error string.
            if(payResult != null) {
                if("N".equals(payResult.SEC_KEY_SEND)) {
                    fragment.showDialog(payResult.COM_RSLT_TXT);
                } else if ("finish".equals(payResult.COM_RSLT_CD)) {
                    fragment.showDialog(payResult.COM_RSLT_TXT);
                } else {
                    fragment.showPopup(payResult.COM_RSLT_TXT);
                }
            } else {
                fragment.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        }
    }
    
}
