/*
 * When the auth-number field is clicked and Global.canClick() allows it, this focuses the field
 * and opens the account keypad with length 4.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class PayAuthNumberClickListener implements View.OnClickListener {

    final PayJoinAdditionalAuthenticationFragment fragment;

    PayAuthNumberClickListener(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        // accountKeypad stays null until PayAuthNumberCallback builds it, so earlier clicks are
        // ignored.
        if (fragment.accountKeypad == null || fragment.accountKeypad.isShowing())
            return;
        fragment.getView().findViewById(R.id.et_pay_input_account_authentication_input_auth_number)
                .requestFocus();
        fragment.accountKeypad.show(4);

    }

}
