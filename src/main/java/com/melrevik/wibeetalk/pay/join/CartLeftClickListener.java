/*
 * Opens the keypad for the first security card number when its field is clicked. Clicks pass
 * through Global.canClick(), and nothing happens if the left keypad is null or already showing.
 * Otherwise the right keypad is closed, the left field takes focus, the left keypad opens with 4,
 * and the left box gets the pressed background.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * Receives by click input that the user wishes to change their 1st security card auth number.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class CartLeftClickListener implements View.OnClickListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    CartLeftClickListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        if(!Global.canClick()) return;
        
        if(fragment.cardLeftKeypad != null && !fragment.cardLeftKeypad.isShowing()) {
            
            // Only one card keypad stays open at a time, so the right one is closed before the
            // left one opens.
            if(fragment.cardRightKeypad.isShowing()){
                fragment.cardRightKeypad.close();
            }
            
            fragment.getView().findViewById(R.id.et_pay_input_security_cart_left)
                .requestFocus();
            fragment.cardLeftKeypad.show(4);
            
            // The _p background marks the box whose keypad is open. The other box is reset, so the
            // highlight always follows the keypad.
            fragment.boxLeft.setBackgroundResource(R.drawable.pay_input_secret_number_p);
            fragment.boxRight.setBackgroundResource(R.drawable.pay_input_secret_number);
        }

    }
}
