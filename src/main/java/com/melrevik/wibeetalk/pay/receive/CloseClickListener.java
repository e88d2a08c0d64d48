/*
 * Closes the receive information screen on tap, unless the activity is already destroyed or
 * Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CloseClickListener implements View.OnClickListener {

    final PayReceiveInformationActivity activity;

    CloseClickListener(PayReceiveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PayReceiveInformationActivity.isDestroyed(this.activity) || !Global.canClick()) {
            return;
        }
        this.activity.finish();
    }
}
