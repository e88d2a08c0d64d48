/*
 * Click handler for the title-bar close button of PayBioAuthControlActivity, which asks the
 * activity to confirm cancelling; other views are ignored.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class ControlClickListener implements View.OnClickListener {
    final PayBioAuthControlActivity activity;

    ControlClickListener(PayBioAuthControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped once the activity is destroyed or while Global.canClick returns false.
        if (PayBioAuthControlActivity.isDestroyed(this.activity) || !Global.canClick()) {
            return;
        }
        if (view.getId() == R.id.view_dontalk_title_bar_close) {
            this.activity.confirmCancel();
        }
    }
}
