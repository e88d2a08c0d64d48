/*
 * Map info-window click handler that only shows a long toast with a fixed message; it does not
 * read the marker or change activity state.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final MapViewActivity activity;

    InfoWindowClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        Toast.makeText(this.activity.getApplicationContext(), "You clicked on InfoWindow ...", Toast.LENGTH_LONG).show();
    }
}
