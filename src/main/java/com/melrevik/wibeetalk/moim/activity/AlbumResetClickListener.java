/*
 * Clears every selected photo and leaves selection mode.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Deselect all photo selections.
 */
final class AlbumResetClickListener implements View.OnClickListener {

    final MoimAlbumActivity activity;

    AlbumResetClickListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;

        // The selections are cleared before `exitSelectionMode` runs, so that method sees an empty
        // set.
        activity.selectedPositions.clear();
        MoimAlbumActivity.exitSelectionMode(activity);
    }
}
