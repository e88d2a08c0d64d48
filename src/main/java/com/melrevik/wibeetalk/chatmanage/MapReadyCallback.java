/*
 * Receives the GoogleMap once it is ready, stores it on the activity, and either initialises it
 * through initMap or hides the map-related controls.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

final class MapReadyCallback implements OnMapReadyCallback {
    final MapViewActivity activity;

    MapReadyCallback(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        activity.map = googleMap;
        // With no map, the address text, search input, my-position button and title-bar right
        // button are all hidden.
        if (activity.map == null) {
            activity.findViewById(R.id.address).setVisibility(View.GONE);
            activity.findViewById(R.id.input).setVisibility(View.GONE);
            activity.findViewById(R.id.myposition).setVisibility(View.GONE);
            activity.findViewById(R.id.tv_dontalk_title_bar_right_text_btn).setVisibility(View.GONE);
        } else {
            MapViewActivity.initMap(activity);
        }
    }
}
