package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Click handling for the recommender screen, throttled and ignored while the activity flag is set.
 */
final class RecommenderClickListener implements View.OnClickListener {
    final WibeeInputRecommenderActivity activity;

    RecommenderClickListener(WibeeInputRecommenderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick() && !WibeeInputRecommenderActivity.access$16700(this.activity)) {
            if(view.getId() == WibeeInputRecommenderActivity.access$23400(this.activity).getId()) {
                WibeeInputRecommenderActivity.access$25200(this.activity);
                return;
            }
            if(view.getId() == WibeeInputRecommenderActivity.access$20500(this.activity).getId()) {
                // Clearing the text makes the watcher hide this clear button again.
                WibeeInputRecommenderActivity.access$19600(this.activity).setText("");
                return;
            }
            if(view.getId() == WibeeInputRecommenderActivity.access$27100(this.activity).getId()) {
                this.activity.submitInput();
                return;
            }
        }
    }
}
