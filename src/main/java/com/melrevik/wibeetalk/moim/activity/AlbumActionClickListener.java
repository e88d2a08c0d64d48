/*
 * Switches the album into photo selection mode when the action button is tapped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Context menu click handler.
 */
final class AlbumActionClickListener implements View.OnClickListener {

    final MoimAlbumActivity activity;

    AlbumActionClickListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;

        // Goes through the activity's static `enterSelectionMode`, so the selection UI is set up
        // in one place.
        MoimAlbumActivity.enterSelectionMode(activity);
    }
}
