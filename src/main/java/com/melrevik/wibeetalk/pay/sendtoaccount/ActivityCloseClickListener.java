/*
 * Closes the send-to-account activity when its close control is tapped, but ignores the tap if the
 * activity is already destroyed or Global.canClick() refuses it.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ActivityCloseClickListener implements View.OnClickListener {
    final PaySendToAccountActivity activity;

    ActivityCloseClickListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;
        if (!Global.canClick()) return;

        activity.finish();
    }
}
