package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;

/**
 * Receives the event that the user touches on the OTP input field, indicating that they
 * would like to input their OTP.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class OtpFocusTouchListener implements View.OnTouchListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    OtpFocusTouchListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        
        if(fragment.otpKeypad != null && !fragment.otpKeypad.isShowing()){
            
            // Only ACTION_DOWN is consumed. Returning true stops further handling of that touch,
            // and every other action falls through as false.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.getView().findViewById(R.id.et_pay_input_security_authentication_fragment_otp)
                    .requestFocus();
                fragment.otpKeypad.show(4);
                return true;
            }
            
        }
        
        // Returning false lets the view handle the touch normally once the keypad is active.
        return false;
    }
    
}
