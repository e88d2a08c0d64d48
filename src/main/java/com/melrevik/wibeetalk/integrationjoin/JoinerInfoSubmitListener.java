package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.view.View;

/**
 * Saves the submitted joiner info on the activity, then opens the recommender screen.
 */
final class JoinerInfoSubmitListener implements JoinInfoSubmitListener {
    final JoinerInfoResponseHandler joinHandler;
    JoinerInfoSubmitListener(JoinerInfoResponseHandler handler) {
        super();
        this.joinHandler = handler;
    }

    public final void onJoinInfoSubmit(String nickname, String email, String phone, String recommender, int step, boolean agreed, String loginId) {
        if (IntegrationJoinControlActivity.access$19600(this.joinHandler.activity)) {
            return;
        }
        // The progress view is shown before the next activity starts; the result handler for
        // REQUEST_TERMS_AGREE is expected to hide it again.
        IntegrationJoinControlActivity.access$49400(this.joinHandler.activity).setVisibility(View.VISIBLE);
        IntegrationJoinControlActivity.access$50700(this.joinHandler.activity, phone);
        IntegrationJoinControlActivity.access$51900(this.joinHandler.activity, recommender);
        IntegrationJoinControlActivity.access$22300(this.joinHandler.activity, step);
        IntegrationJoinControlActivity.access$32100(this.joinHandler.activity, agreed);
        // Sets the flow state to 4 before the activity is launched; the same value is passed on
        // every submit.
        IntegrationJoinControlActivity.access$7800(this.joinHandler.activity, 4);
        IntegrationJoinControlActivity.access$52100(this.joinHandler.activity, nickname);
        IntegrationJoinControlActivity.access$52200(this.joinHandler.activity, loginId);
        IntegrationJoinControlActivity.access$52500(this.joinHandler.activity, email);
        Intent intent = new Intent(this.joinHandler.activity, WibeeInputRecommenderActivity.class);
        intent.putExtra(WibeeInputRecommenderActivity.extraKey, WibeeInputRecommenderActivity.DEFAULT_REQUEST_MODE);
        this.joinHandler.activity.startActivityForResult(intent, IntegrationJoinControlActivity.REQUEST_TERMS_AGREE);
    }
}
