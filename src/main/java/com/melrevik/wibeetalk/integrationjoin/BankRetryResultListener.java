/*
 * Receives the outcome of the payment request sent by a BankJoinResultListener, reading the
 * activity, email and account id through that parent.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.BankAPIResponseData;
import com.melrevik.wibeetalk.pay.BankResultListener;

final class BankRetryResultListener implements BankResultListener {
    final BankJoinResultListener parent;

    BankRetryResultListener(BankJoinResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onBankResult(boolean success, BankAPIResponseData data) {
        if (IntegrationJoinControlActivity.isActivityDestroyed(parent.activity)) {
            return;
        }
        // Unlike the first call, this one requires status code "3", so a "1" here counts as
        // failure.
        if (!success || !"3".equals(data.STATUS_CD)) {
            // fail.
            IntegrationJoinControlActivity.hideProgress(parent.activity);
            // Failure shows two things in turn: a message about not being able to join with the
            // email, then the same pay error report the parent uses.
            IntegrationJoinControlActivity.showErrorMessage(parent.activity, parent.activity.getString(R.string.wibeetalk_integration_join_bank_can_not_join_cause_email));
            IntegrationJoinControlActivity.showPayError(parent.activity, parent.email, parent.accountId);
            return;
        }

        // success.
        IntegrationJoinControlActivity.startPayFlow(parent.activity, parent.accountId);
    }
}
