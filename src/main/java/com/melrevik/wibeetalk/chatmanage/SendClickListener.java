/*
 * Click listener that passes the clicked view to the map activity's clickSend.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final MapViewActivity activity;

    SendClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.clickSend(v);
    }
}
