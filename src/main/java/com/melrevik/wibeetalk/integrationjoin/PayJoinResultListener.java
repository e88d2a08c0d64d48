/*
 * Handles the pay join call; on success, the response's SEC_KEY and the user id stored at
 * construction go to the pay-info request.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PayJoinResultListener implements PayResultListener {
    final IntegrationJoinControlActivity activity;
    final String userId;

    PayJoinResultListener(IntegrationJoinControlActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            return;
        }
        // Failure hides the progress view directly and shows the pay failure, while success calls
        // hideProgress before the next request.
        if (!success || data == null) {
            IntegrationJoinControlActivity.getProgressView(activity).setVisibility(View.GONE);
            activity.showPayFailure();
            return;
        }

        IntegrationJoinControlActivity.hideProgress(activity);
        IntegrationJoinControlActivity.requestPayInfo(activity, data.SEC_KEY, userId);
    }
}
