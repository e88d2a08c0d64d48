/*
 * Dispatches taps on the receive information screen: the join-service view calls joinService and
 * the one-time receive view calls startOneTimeReceive, both static helpers of
 * PayReceiveInformationActivity. Taps are ignored after destruction or when Global.canClick()
 * refuses them, and other views do nothing.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ReceiveInfoButtonListener implements View.OnClickListener {

    final PayReceiveInformationActivity activity;

    ReceiveInfoButtonListener(PayReceiveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PayReceiveInformationActivity.isDestroyed(this.activity) || !Global.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == PayReceiveInformationActivity.getJoinServiceView(this.activity).getId()) {
            PayReceiveInformationActivity.joinService(this.activity);
            return;
        }
        if (id == PayReceiveInformationActivity.getReceiveOneTimeView(this.activity).getId()) {
            PayReceiveInformationActivity.startOneTimeReceive(this.activity);
        }
    }
}
