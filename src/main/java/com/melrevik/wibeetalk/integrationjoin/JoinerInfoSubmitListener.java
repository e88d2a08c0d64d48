/*
 * Receives the joiner info form's submission, copies its fields into the join control activity's
 * shared state and opens the recommender input screen for a result.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.view.View;

final class JoinerInfoSubmitListener implements JoinInfoSubmitListener {
    final JoinerInfoResponseHandler joinHandler;
    JoinerInfoSubmitListener(JoinerInfoResponseHandler handler) {
        super();
        this.joinHandler = handler;
    }

    public final void onJoinInfoSubmit(String nickname, String email, String phone, String recommender, int step, boolean agreed, String loginId) {
        if (this.joinHandler.activity.closing) {
            return;
        }
        // The progress view is shown before the recommender screen is launched.
        this.joinHandler.activity.progressView.setVisibility(View.VISIBLE);
        this.joinHandler.activity.requestPhoneNo = phone;
        this.joinHandler.activity.extraText = recommender;
        IntegrationJoinControlActivity.setStep(this.joinHandler.activity, step);
        this.joinHandler.activity.isAgreed = agreed;
        // The pin length is fixed at 4 for every submission, whatever the form sent.
        this.joinHandler.activity.pinLength = 4;
        this.joinHandler.activity.userName = nickname;
        this.joinHandler.activity.userId = loginId;
        this.joinHandler.activity.email = email;
        Intent intent = new Intent(this.joinHandler.activity, WibeeInputRecommenderActivity.class);
        intent.putExtra(WibeeInputRecommenderActivity.extraKey, WibeeInputRecommenderActivity.DEFAULT_REQUEST_MODE);
        // The result returns to the activity under REQUEST_TERMS_AGREE, so the fields above must
        // already be stored when this call is made.
        this.joinHandler.activity.startActivityForResult(intent, IntegrationJoinControlActivity.REQUEST_TERMS_AGREE);
    }
}
