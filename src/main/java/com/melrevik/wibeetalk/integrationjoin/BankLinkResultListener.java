/*
 * Handles the bank linking call. On failure it hides progress and reports a pay error for the
 * phone number; on success it starts the pay flow with no account id.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.pay.BankAPIResponseData;
import com.melrevik.wibeetalk.pay.BankResultListener;

final class BankLinkResultListener implements BankResultListener {
    final IntegrationJoinControlActivity activity;
    final String phoneNo;

    BankLinkResultListener(IntegrationJoinControlActivity activity, String phoneNo) {
        this.activity = activity;
        this.phoneNo = phoneNo;
    }

    @Override
    public final void onBankResult(boolean success, BankAPIResponseData data) {
        if (IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            return;
        }
        // Status code "1" is the only accepted value; the account-id argument is null in both
        // branches because this path has none.
        if (!success || !"1".equals(data.STATUS_CD)) {
            // fail.
            IntegrationJoinControlActivity.hideProgress(activity);
            IntegrationJoinControlActivity.showPayError(activity, phoneNo, null);
            return;
        }

        // success.
        IntegrationJoinControlActivity.startPayFlow(activity, null);
    }
}
