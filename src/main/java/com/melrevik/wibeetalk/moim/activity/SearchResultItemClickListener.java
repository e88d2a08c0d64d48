/*
 * Makes a tapped search result the current pick and moves the map camera to its coordinates.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final MoimMapViewActivity activity;

    SearchResultItemClickListener(MoimMapViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pick is replaced before the null check, so a null item clears any earlier pick
        // without moving the camera.
        this.activity.currentLocation = this.activity.resultAdapter.getItem(position);
        if(this.activity.currentLocation != null) {
            MoimMapViewActivity.moveCameraTo(this.activity, this.activity.currentLocation.getLat(), this.activity.currentLocation.getLng());
        }
    }
}
