/*
 * Handles the buttons on the recommender input screen: close shows an exit dialog, clear empties
 * the input field, and OK submits the input. Taps are dropped while clicks are gated or after the
 * activity is destroyed.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RecommenderClickListener implements View.OnClickListener {
    final WibeeInputRecommenderActivity activity;

    RecommenderClickListener(WibeeInputRecommenderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick() && !this.activity.destroyed) {
            if(view.getId() == this.activity.closeButton.getId()) {
                this.activity.showExitDialog();
                return;
            }
            if(view.getId() == this.activity.clearButton.getId()) {
                this.activity.inputField.setText("");
                return;
            }
            if(view.getId() == this.activity.okButton.getId()) {
                this.activity.submitInput();
                return;
            }
        }
    }
}
