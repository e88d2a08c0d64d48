/*
 * Validates the transfer form when the OK button is tapped and, if it passes, sends one item to
 * PaySendToAccountActivity.sendToAccount. The item is built from the input view. Its amount is
 * checked for being set, nonzero and within the limit, then the payee account number is checked,
 * and each failure shows an alert and stops.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountItem;

import java.util.ArrayList;

final class PaySendToAccountSendButtonListener implements View.OnClickListener {
    final PaySendToAccountActivity activity;

    PaySendToAccountSendButtonListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are dropped after the activity is destroyed or when Global.canClick returns false.
        if (PaySendToAccountActivity.isDestroyed(activity) || !Global.canClick()) return;

        if (v.getId() == PaySendToAccountActivity.getOkButton(activity).getId()) {
            Global.hideSoftKeyboard(activity);

            ArrayList<PaySendToAccountItem> requestList = new ArrayList<PaySendToAccountItem>();

            PaySendToAccountItem item = PaySendToAccountActivity.getInputView(activity).buildSendItem();

            String amount = item.RMT_AMT;

            //금액 입력값 유효하지 않음
            if (amount == null || amount.isEmpty() || "0".equals(amount)) {
                activity.showAlert(R.string.wibeetalk_pay_send_money_is_zero_plz_input);
                return;
            }
            else { //최대 송금 금액 초과됨
                // The limit is inclusive: "2000000" passes, while "2000001" shows the alert.
                if (Global.Long(amount) > 2000000L) {
                    activity.showAlert(R.string.wibeetalk_pay_to_account_plz_check_send_amount);
                    return;
                }
            }

            String accountNumber = item.PYACT_NO;
            if (accountNumber == null || accountNumber.isEmpty()) {
                activity.showAlert(R.string.wibeetalk_pay_to_account_plz_check_input_field);
                return;
            }

            requestList.add(item);

            // The list always holds exactly one item here.
            activity.sendToAccount(requestList);
        }
    }
}
