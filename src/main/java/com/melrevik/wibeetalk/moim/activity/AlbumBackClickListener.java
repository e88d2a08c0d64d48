/*
 * Closes the album screen when its back button is tapped. Only the click throttle gates `finish`.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Album back button click handler.
 */
final class AlbumBackClickListener implements View.OnClickListener {

    final MoimAlbumActivity activity;

    AlbumBackClickListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;

        activity.finish();
    }
}
