/*
 * Opens a `ContentsDownloadDialog` for the album photos that are currently selected.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.ContentsDownloadDialog;
import com.melrevik.wibeetalk.Global;

import java.util.List;

/**
 * Start downloading selected photos.
 */
final class AlbumDownloadClickListener implements View.OnClickListener {

    final MoimAlbumActivity activity;

    AlbumDownloadClickListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;

        // Does nothing when no positions are selected, or when the selection set is null.
        if (activity.selectedPositions != null && activity.selectedPositions.size() > 0) {
            ContentsDownloadDialog d = new ContentsDownloadDialog();
            d.setItemsFromPhotos((List) MoimAlbumActivity.getSelectedMediaItems(activity));
            // `MoimAlbumSyncCallback` receives this listener rather than the activity, and reaches
            // the album through the `activity` field.
            d.setListener(new MoimAlbumSyncCallback(this));
            d.show(activity.getSupportFragmentManager(), "popup");
        }
    }
}
