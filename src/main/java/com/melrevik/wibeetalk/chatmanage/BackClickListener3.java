/*
 * Click listener that forwards a click to the map activity's back handling, the same as the back
 * key.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class BackClickListener3 implements View.OnClickListener {
    final MapViewActivity activity;

    BackClickListener3(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
