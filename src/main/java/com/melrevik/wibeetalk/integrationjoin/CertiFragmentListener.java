/*
 * Forwards the ci from a certification result to the activity and ignores the certiWay argument.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.SignUpResultListener;

final class CertiFragmentListener implements SignUpResultListener {
    final IntegrationJoinControlActivity activity;

    CertiFragmentListener(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String ci, int certiWay) {
        IntegrationJoinControlActivity.handleCertiResult(activity, ci);
    }
}
