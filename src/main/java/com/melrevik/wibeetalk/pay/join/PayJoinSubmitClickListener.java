/*
 * Checks the account form and sends it through PayManager. The checks run in order: the account
 * text is not empty, the secure keypad exists, its cipher text is not empty, and at least 4 digits
 * were entered. Each failed check shows a popup, except a missing keypad, which returns with no
 * message. The request is chosen by fragment.serviceCode, and its result goes to a
 * PayJoinSubmitCallback built with this listener and the account.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PayJoinSubmitClickListener implements View.OnClickListener {

    final PayInputAccountInformationFragment fragment;

    PayJoinSubmitClickListener(PayInputAccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        String account = fragment.accountNumberInput.getText().toString();
        // The account check runs before the soft keyboard is hidden, so an empty account leaves
        // the keyboard as it was.
        if (account == null || account.length() == 0) {
            String accountEmptyMessage = fragment
                    .getString(R.string.wibeetalk_pay_account_number_empty_message);
            fragment.showPopup(accountEmptyMessage);
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        if (fragment.secureKeypad == null)
            return;
        // The keypad is closed before its cipher text is read and before any popup or request
        // follows.
        if (fragment.secureKeypad.isShowing()) {
            fragment.secureKeypad.close();
        }
        String password = fragment.secureKeypad.getCipherText();
        if (password == null || password.length() == 0) {
            String emptyPasswordMessage = fragment
                    .getString(R.string.wibeetalk_pay_password_empty_message);
            fragment.showPopup(emptyPasswordMessage);
            return;
        }
        // For example, 3 digits entered gives getInputLength() 3, which is below 4, so the format
        // string is filled with 4 and shown.
        if (fragment.secureKeypad.getInputLength() < 4) {
            String lengthErrorMessage = String.format(fragment
                    .getString(R.string.wibeetalk_pay_password_length_error_message_format), 4);
            fragment.showPopup(lengthErrorMessage);
            return;
        }

        PayManager manager = PayManager.getInstance();
        PayResultListener listener = new PayJoinSubmitCallback(this, account);
        // 0 is View.VISIBLE; PayJoinPasswordCallback passes View.GONE to the same method.
        fragment.setKeypadVisibility(0);
        // WIBTALKJ005 sends an activation, WIBTALKJ007 verifies the account password, and
        // WIBTALKP001 requests a payment with WIBTALKP002 passed along. Any other serviceCode
        // sends no request.
        if ("WIBTALKJ005".equals(fragment.serviceCode)) {
            manager.sendActivation(fragment.getActivity(), account, password, listener);
        } else if ("WIBTALKJ007".equals(fragment.serviceCode)) {
            manager.verifyAccountPassword(fragment.getActivity(), account, password, listener);
        } else if ("WIBTALKP001".equals(fragment.serviceCode)) {
            manager.requestInterPayment(fragment.getActivity(), account, password, "WIBTALKP002", listener);
        }

    }

}
