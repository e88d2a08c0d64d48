/*
 * Forwards the string from the email entry step to the join flow's activity, which shows the email
 * confirmation fragment with it.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.EmailEnteredCallback;

final class IntegrationInputListener implements EmailEnteredCallback {

    final JoinFlowCallback owner;
    IntegrationInputListener(JoinFlowCallback owner) {
        super();
        this.owner = owner;
    }

    public final void onMessage(String message) {
        IntegrationJoinControlActivity.showEmailConfirmFragment(this.owner.flow.activity, message);
    }
}
