/*
 * Takes the bank and account number the user picked and hands them to the send-to-account
 * activity's input view. The pick is ignored if the activity is gone or either value is null.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.sendanddutch.BankSelectListener;

final class SendToAccountSendResultListener implements BankSelectListener {
    final PaySendToAccountActivity activity;

    SendToAccountSendResultListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBankSelected(String bankCode, String accountNo) {
        if (PaySendToAccountActivity.isDestroyed(this.activity)) {
            return;
        }
        if (bankCode == null || accountNo == null) {
            return;
        }
        PaySendToAccountActivity.getInputView(this.activity).setBank(bankCode, accountNo);
    }
}
