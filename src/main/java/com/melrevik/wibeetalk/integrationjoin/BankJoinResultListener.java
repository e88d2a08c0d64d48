/*
 * Handles the first bank call of the join flow. On success with an account id, it chains a payment
 * request whose outcome goes to a BankRetryResultListener holding this object. The activity,
 * account id and email captured here are what both listeners use for error reporting and for
 * starting the pay flow.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.pay.BankAPIResponseData;
import com.melrevik.wibeetalk.pay.BankResultListener;
import com.melrevik.wibeetalk.pay.PayManager;

final class BankJoinResultListener implements BankResultListener {
    final IntegrationJoinControlActivity activity;
    final String accountId;
    final String email;

    BankJoinResultListener(IntegrationJoinControlActivity activity, String accountId, String email) {
        this.activity = activity;
        this.accountId = accountId;
        this.email = email;
    }

    @Override
    public final void onBankResult(boolean success, BankAPIResponseData data) {
        if (IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            return;
        }
        // Success needs both the success flag and status code "1"; any other code counts as
        // failure and reports the email and the account id, in that order.
        if (!success || !"1".equals(data.STATUS_CD)) {
            // fail.
            IntegrationJoinControlActivity.hideProgress(activity);
            IntegrationJoinControlActivity.showPayError(activity, email, accountId);
            return;
        }

        // With a null or empty account id no payment request is sent, and the pay flow starts
        // directly with that same id.
        if (accountId == null || accountId.isEmpty()) {
            IntegrationJoinControlActivity.startPayFlow(activity, accountId);
            return;
        }

        // success.
        final String payAccount = IntegrationJoinControlActivity.getPayAccount(activity);
        // Passing this lets the retry listener read the activity, email and accountId without
        // copying them.
        PayManager.getInstance().sendPaymentRequest(activity, payAccount, accountId, new BankRetryResultListener(this));
    }
}
