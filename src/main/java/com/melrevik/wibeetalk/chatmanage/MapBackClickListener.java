/*
 * Makes a click on its view act like MapViewActivity's own back action.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class MapBackClickListener implements View.OnClickListener {
    final MapViewActivity activity;

    MapBackClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
