/*
 * Toolbar click listener that sends the click to the activity's back handling, the same as
 * pressing back.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ToolbarBackClickListener implements View.OnClickListener {
    final MapViewActivity activity;

    ToolbarBackClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
