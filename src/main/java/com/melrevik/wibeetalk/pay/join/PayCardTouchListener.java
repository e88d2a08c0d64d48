/*
 * On ACTION_DOWN in the right card field, closes the left card keypad if it is open, focuses the
 * right field and opens the right keypad with 4. It then swaps the box backgrounds so the right
 * box gets the _p drawable and the left box the plain one. It does nothing while the right keypad
 * is missing or already showing.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;

final class PayCardTouchListener implements View.OnTouchListener {
    final PayJoinAdditionalAuthenticationFragment fragment;

    PayCardTouchListener(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (fragment.cardRightKeypad == null || fragment.cardRightKeypad.isShowing())
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both card keypads are set up in the same fl_pay_join_additional_keypad container, so
            // the left one is closed before the right one is shown.
            if (fragment.cardLeftKeypad.isShowing()) {
                fragment.cardLeftKeypad.close();
            }
            fragment.getView().findViewById(R.id.et_pay_input_security_cart_right).requestFocus();
            fragment.cardRightKeypad.show(4);
            fragment.boxLeft.setBackgroundResource(R.drawable.pay_input_secret_number);
            fragment.boxRight.setBackgroundResource(R.drawable.pay_input_secret_number_p);
            return true;
        }
        return false;
    }

}
