/*
 * Handles the reply that supplies the key for the account password keypad. On success with
 * SEC_KEY, it creates the fragment's secureKeypad once and binds it to the account password field
 * with no hint and length 4. That keypad is the one PayJoinSubmitClickListener later reads the
 * cipher text from, and the one the password focus listeners open. Otherwise it shows the server
 * text, or an unknown error when the reply is null. It returns early once the view is destroyed
 * and calls setKeypadVisibility(View.GONE) first.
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

final class PayJoinPasswordCallback implements PayResultListener {

    final PayInputAccountInformationFragment fragment;

    PayJoinPasswordCallback(PayInputAccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        if (fragment.isViewDestroyed())
            return;
        // PayJoinSubmitClickListener passes 0 (View.VISIBLE) to this same method before it sends
        // its request.
        fragment.setKeypadVisibility(View.GONE);

        if (result && data.SEC_KEY != null) {

            FrameLayout fl_keypad_container = (FrameLayout) fragment.getView().findViewById(
                    R.id.fl_pay_join_account_information_fragment_keypad);
            EditText et_keypad_target = (EditText) fragment.getView().findViewById(
                    R.id.tv_pay_join_account_registration_account_password);
            HorizontalScrollView keypadScrollView = (HorizontalScrollView) fragment.getView()
                    .findViewById(R.id.account_password_keyscroll);
            LinearLayout keypadLayout = (LinearLayout) fragment.getView().findViewById(
                    R.id.account_password_keylayout);
            RelativeLayout keypadBallon = (RelativeLayout) fragment.getView().findViewById(
                    R.id.keypadBallon);

            // 가상키패드 생성
            try {
                // Created only when null, so a repeated reply reuses the instance but reconfigures
                // it with the new SEC_KEY.
                if (fragment.secureKeypad == null) {
                    fragment.secureKeypad = fragment.createSecureKeypad();
                }
                // Length 4 matches the minimum that PayJoinSubmitClickListener checks with
                // getInputLength() and the show(4) in the focus runnables.
                Intent intent = fragment.createKeypadIntent("text1", null, 4, data.SEC_KEY);
                fragment.secureKeypad.setup(intent, fl_keypad_container, et_keypad_target,
                        keypadScrollView, keypadLayout, keypadBallon);
                fragment.secureKeypad.buildKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (data != null) {
                // Both branches call showDialog with the same text, so COM_RSLT_CD does not change
                // what the user sees.
                if ("finish".equals(data.COM_RSLT_CD)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    fragment.showDialog(data.COM_RSLT_TXT);
                }
            } else {
                fragment.showUnknownError();
            }
        }
    }

}
