/*
 * Fills in the recommender field from a server lookup. It hides the activity's progress bar and,
 * when the reply succeeded and carries a referrer, stores the referrer code as recommenderId and
 * asks the activity to copy it into the input.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class RecommenderResponseCallback implements ApiResponseCallback {
    final WibeeInputRecommenderActivity activity;

    RecommenderResponseCallback(WibeeInputRecommenderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        this.activity.progressBar.setVisibility(View.GONE);
        // A failure, or a success with no referrer, leaves the field as it was.
        if(success && response.referrer != null) {
            this.activity.recommenderId = response.referrer.code;
            this.activity.setInputFromRecommenderId();
        }
    }
}
