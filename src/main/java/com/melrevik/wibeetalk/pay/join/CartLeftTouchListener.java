/*
 * Opens the left keypad on touch, using the same steps as the left click listener. It acts only on
 * ACTION_DOWN, and only while the left keypad exists and is hidden. No Global.canClick() throttle
 * is used. Every other event, and any touch while the keypad is open, returns false, so the view's
 * normal handling runs.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;

/**
 * Receives by touch that the user wishes to change their 1st security card auth number.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class CartLeftTouchListener implements View.OnTouchListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    CartLeftTouchListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        
        if(fragment.cardLeftKeypad != null && !fragment.cardLeftKeypad.isShowing()){
            
            // Later events of the same gesture find the keypad already showing, so they fall
            // through to false.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                
                if(fragment.cardRightKeypad.isShowing()){
                    fragment.cardRightKeypad.close();
                }
                
                fragment.getView().findViewById(R.id.et_pay_input_security_cart_left)
                    .requestFocus();
                fragment.cardLeftKeypad.show(4);
                
                fragment.boxLeft.setBackgroundResource(R.drawable.pay_input_secret_number_p);
                fragment.boxRight.setBackgroundResource(R.drawable.pay_input_secret_number);
                // Returning true consumes the down event, so the field's own touch handling does
                // not run for it.
                return true;
            }
            
        }
        
        return false;
    }

}
