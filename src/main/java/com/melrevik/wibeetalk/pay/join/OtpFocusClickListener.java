package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * Receives the event that the user clicks on the OTP input field, indicating that they
 * would like to input their OTP.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class OtpFocusClickListener implements View.OnClickListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    OtpFocusClickListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        // Unlike the option listener, there is no destroyed check, and getView() is used directly.
        if(!Global.canClick()) return;
        
        // This only acts while the keypad is inactive, so tapping the open keypad's field does
        // nothing more.
        if(fragment.otpKeypad != null && !fragment.otpKeypad.isShowing()) {
            fragment.getView().findViewById(R.id.et_pay_input_security_authentication_fragment_otp)
                .requestFocus();
            fragment.otpKeypad.show(4);
        }
    }
    
}
