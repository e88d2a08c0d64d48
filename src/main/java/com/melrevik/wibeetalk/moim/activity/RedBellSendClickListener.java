/*
 * Send button of the report screen: a click is passed to the activity's handleBack, unless the
 * activity is flagged destroyed or Global.canClick() is false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RedBellSendClickListener implements View.OnClickListener {
    final MoimRedBellActivity activity;
    RedBellSendClickListener(MoimRedBellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.destroyed || !Global.canClick()) {
            return;
        }

        activity.handleBack();
    }
}
