package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Handles the result of requesting the security card authentication numbers.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class SecurityCardCallback implements PayResultListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    SecurityCardCallback(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onPayResult(final boolean success, final
            PayAPIResponseData result) {
        
        if(PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment)){
            return;
        }
        
        PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.GONE);
        // On success the result is dereferenced without a null check, unlike the failure branch.
        if(success) {
            // The request was a success
            // Update the fragment properties and refresh the view
            if(result.SEC_FST_NO != null && result.SEC_END_NO != null){
                
                // Both seeds are stored before formatting, because the format strings read them
                // back from the fragment.
                fragment.leftSeed = result.SEC_FST_NO;
                fragment.rightSeed = result.SEC_END_NO;
                fragment.cardFrontNumber.setText(String.format(fragment.getString(
                        R.string.wibeetalk_pay_join_step3_authentication_security_card_password_front),
                        fragment.leftSeed));
                fragment.cardBackNumber.setText(String.format(fragment.getString(
                        R.string.wibeetalk_pay_join_step3_authentication_security_card_password_back),
                        fragment.rightSeed));
                // With both numbers present the keypad key is fetched (as for OTP), which builds
                // the card keypads; if either is missing an error is shown instead.
                PayJoinAdditionalAuthenticationFragment.requestOtp(fragment);
                
            } else {
                fragment.showErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        } else {
            // The request failed
            if(result != null) {
                // Both branches show the same dialog with the server text.
                if("finish".equals(result.COM_RSLT_CD)) {
                    fragment.showDialog(result.COM_RSLT_TXT);
                } else {
                    fragment.showDialog(result.COM_RSLT_TXT);
                }
            } else {
                fragment.showErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        }
    }
}
