/*
 * After a successful reply carrying SEC_KEY, builds three secure keypads on the fragment in order:
 * otpKeypad for the OTP field, then cardLeftKeypad and cardRightKeypad for the two card fields.
 * All three share the fl_pay_join_additional_keypad container and the keypadBallon view, but each
 * has its own scroll view and key layout. Each keypad sits in its own try block, so an exception
 * in one is logged and the later ones are still built. A failed reply shows the server text or a
 * generic error dialog, and a destroyed fragment makes the method return before notifyListener
 * gets View.GONE.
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

final class PayJoinAdditionalAuthCallback implements PayResultListener {

    final PayJoinAdditionalAuthenticationFragment fragment;

    PayJoinAdditionalAuthCallback(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        if (PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment))
            return;
        PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.GONE);
        // All three keypads are keyed with the same SEC_KEY from this one reply.
        if (result && data.SEC_KEY != null) {

            // Views are looked up again for each keypad; the locals are only reused as holders
            // between the three blocks.
            FrameLayout fl_keypad_container = (FrameLayout) fragment.getView().findViewById(
                    R.id.fl_pay_join_additional_keypad);
            EditText et_keypad_target = (EditText) fragment.getView().findViewById(
                    R.id.et_pay_input_security_authentication_fragment_otp);
            HorizontalScrollView keypadScrollView = (HorizontalScrollView) fragment.getView()
                    .findViewById(R.id.otp_keyscroll);
            LinearLayout keypadLayout = (LinearLayout) fragment.getView().findViewById(
                    R.id.otp_keylayout);
            RelativeLayout keypadBallon = (RelativeLayout) fragment.getView().findViewById(
                    R.id.keypadBallon);
            try {
                // Each keypad is created only when null, so a repeated reply reconfigures the
                // instances that PayCardTouchListener and the other listeners reach through the
                // fragment.
                if (fragment.otpKeypad == null) {
                    fragment.otpKeypad = fragment.createSecureKeypad();
                }
                // The OTP keypad gets a null hint and length 6.
                Intent intent = fragment.createKeypadIntent("text1", null, 6, data.SEC_KEY);
                fragment.otpKeypad.setup(intent, fl_keypad_container, et_keypad_target,
                        keypadScrollView, keypadLayout, keypadBallon);
                fragment.otpKeypad.buildKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This uses the same container and balloon as the OTP keypad; only the target field,
            // scroll view and key layout change.
            fl_keypad_container = (FrameLayout) fragment.getView().findViewById(
                    R.id.fl_pay_join_additional_keypad);
            et_keypad_target = (EditText) fragment.getView().findViewById(
                    R.id.et_pay_input_security_cart_left);
            keypadScrollView = (HorizontalScrollView) fragment.getView().findViewById(
                    R.id.card_left_keyscroll);
            keypadLayout = (LinearLayout) fragment.getView().findViewById(R.id.card_left_keylayout);
            keypadBallon = (RelativeLayout) fragment.getView().findViewById(R.id.keypadBallon);

            try {
                if (fragment.cardLeftKeypad == null) {
                    fragment.cardLeftKeypad = fragment.createSecureKeypad();
                }
                // The left card keypad gets an empty hint and length 2, unlike the OTP keypad's
                // null hint and 6.
                Intent intent = fragment.createKeypadIntent("text1", "", 2, data.SEC_KEY);
                fragment.cardLeftKeypad.setup(intent, fl_keypad_container, et_keypad_target,
                        keypadScrollView, keypadLayout, keypadBallon);
                fragment.cardLeftKeypad.buildKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }

            fl_keypad_container = (FrameLayout) fragment.getView().findViewById(
                    R.id.fl_pay_join_additional_keypad);
            et_keypad_target = (EditText) fragment.getView().findViewById(
                    R.id.et_pay_input_security_cart_right);
            keypadScrollView = (HorizontalScrollView) fragment.getView().findViewById(
                    R.id.card_right_keyscroll);
            keypadLayout = (LinearLayout) fragment.getView().findViewById(R.id.card_right_keylayout);
            keypadBallon = (RelativeLayout) fragment.getView().findViewById(R.id.keypadBallon);
            try {
                if (fragment.cardRightKeypad == null) {
                    fragment.cardRightKeypad = fragment.createSecureKeypad();
                }
                // The right card keypad uses the same empty hint, length 2 and SEC_KEY as the left
                // one.
                Intent intent = fragment.createKeypadIntent("text1", "", 2, data.SEC_KEY);
                fragment.cardRightKeypad.setup(intent, fl_keypad_container, et_keypad_target,
                        keypadScrollView, keypadLayout, keypadBallon);
                fragment.cardRightKeypad.buildKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed reply with data shows COM_RSLT_TXT in a dialog for any COM_RSLT_CD; a null
            // reply shows the unknown-error string.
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
