/*
 * Passes the encrypted ci from a confirmation result to the activity's handler and ignores
 * certiWay.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.ConfirmResultListener;

final class FragmentCallback implements ConfirmResultListener {
    final IntegrationJoinControlActivity activity;

    FragmentCallback(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String encCI, int certiWay) {
        IntegrationJoinControlActivity.handleCiResult(activity, encCI);
    }
}
