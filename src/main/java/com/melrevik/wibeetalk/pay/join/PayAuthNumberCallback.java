/*
 * Handles the server reply that comes before the account authentication number is typed. On
 * success with a SEC_KEY, it builds or reuses the fragment's account secure keypad and binds it to
 * the auth-number field and its keypad views. On failure it shows the server's text, or a generic
 * error dialog when the reply is null. It does nothing once the fragment is destroyed, and it
 * passes View.GONE to notifyListener before anything else.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PayAuthNumberCallback implements PayResultListener {
    final PayJoinAdditionalAuthenticationFragment fragment;

    PayAuthNumberCallback(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        // Returning here keeps the getView() lookups below from running against a destroyed
        // fragment.
        if (PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment))
            return;
        PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.GONE);
        if (result && data.SEC_KEY != null) {
            String hintForButton = fragment
                    .getString(R.string.wibeetalk_pay_join_step3_authentication_account_input_auth_number_hint);

            FrameLayout fl_keypad_container = (FrameLayout) fragment.getView().findViewById(
                    R.id.fl_pay_join_additional_keypad);
            EditText et_keypad_target = (EditText) fragment.getView().findViewById(
                    R.id.et_pay_input_account_authentication_input_auth_number);
            HorizontalScrollView keypadScrollView = (HorizontalScrollView) fragment.getView()
                    .findViewById(R.id.keyscroll);
            LinearLayout keypadLayout = (LinearLayout) fragment.getView().findViewById(
                    R.id.keylayout);
            RelativeLayout keypadBallon = (RelativeLayout) fragment.getView().findViewById(
                    R.id.keypadBallon);
            try {
                // The keypad is created only once and kept in accountKeypad, but setup and
                // buildKeys run on every successful reply so the newest SEC_KEY is applied.
                if (fragment.accountKeypad == null) {
                    fragment.accountKeypad = fragment.createSecureKeypad();
                }
                // The keypad gets the auth-number hint text, length 4 and the server-issued
                // SEC_KEY; the click and touch listeners open it with the same 4.
                Intent intent = fragment.createKeypadIntent("text1", hintForButton, 4, data.SEC_KEY);
                fragment.accountKeypad.setup(intent, fl_keypad_container, et_keypad_target,
                        keypadScrollView, keypadLayout, keypadBallon);
                fragment.accountKeypad.buildKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed reply with data shows its COM_RSLT_TXT in a dialog whatever COM_RSLT_CD
            // holds.
            if (data != null) {
                if ("finish".equals(data.COM_RSLT_CD)) {
                }
                fragment.showDialog(data.COM_RSLT_TXT);
            } else {
                fragment.showDialogErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        }
    }

}
