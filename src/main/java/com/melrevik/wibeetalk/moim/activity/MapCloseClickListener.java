/*
 * Closes the map screen without calling setResult, so the caller gets RESULT_CANCELED unless a
 * result was set earlier.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class MapCloseClickListener implements View.OnClickListener {
    final MoimMapViewActivity activity;

    MapCloseClickListener(MoimMapViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
