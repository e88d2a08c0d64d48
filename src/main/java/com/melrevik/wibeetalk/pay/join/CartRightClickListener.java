/*
 * Opens the keypad for the second security card number when its field is clicked. Clicks pass
 * through Global.canClick(), and it acts only when the right keypad exists and is hidden. It then
 * closes the left keypad, focuses the right field, opens the right keypad with 4, and moves the
 * pressed background to the right box.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * Receives click input that the user wishes to change their 2nd security card auth number.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class CartRightClickListener implements View.OnClickListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    CartRightClickListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        if(!Global.canClick()) return;
        
        if(fragment.cardRightKeypad != null && !fragment.cardRightKeypad.isShowing()) {
            
            // The left keypad is closed first, so only one card keypad is open at a time.
            if(fragment.cardLeftKeypad.isShowing()){
                fragment.cardLeftKeypad.close();
            }
            
            fragment.getView().findViewById(R.id.et_pay_input_security_cart_right)
                .requestFocus();
            fragment.cardRightKeypad.show(4);
            
            // The backgrounds are the reverse of the left listener: the left box gets the plain
            // background and the right box gets the _p one.
            fragment.boxLeft.setBackgroundResource(R.drawable.pay_input_secret_number);
            fragment.boxRight.setBackgroundResource(R.drawable.pay_input_secret_number_p);
        }

    }
}
