/*
 * On ACTION_DOWN, focuses the auth-number field, opens the account keypad with length 4 and
 * consumes the touch.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;

final class PayAuthNumberTouchListener implements View.OnTouchListener {

    final PayJoinAdditionalAuthenticationFragment fragment;

    PayAuthNumberTouchListener(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        // Returning false while the keypad is missing or already visible leaves the touch to the
        // field's normal handling.
        if (fragment.accountKeypad == null || fragment.accountKeypad.isShowing())
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.getView().findViewById(R.id.et_pay_input_account_authentication_input_auth_number)
                    .requestFocus();
            fragment.accountKeypad.show(4);
            return true;
        }
        // Events other than ACTION_DOWN, such as move and up, are not consumed.
        return false;
    }

}
