/*
 * Handles the my-position button: it looks up the current location through the activity and, when
 * one is found, moves the map and its single pin there, starts a reverse geocode to refresh the
 * address text, and saves the coordinates as the default location. With no location it shows the
 * GPS popup with argument 0.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class MyLocationClickListener implements View.OnClickListener {
    final MapViewActivity activity;

    MyLocationClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.locationFixed = false;
        // The map's my-location layer is switched on only around the lookup and switched off right
        // after, so it does not stay on.
        activity.map.setMyLocationEnabled(true);
        activity.map.getMyLocation();
        final double[] location = activity.findCurrentLocation();
        activity.map.setMyLocationEnabled(false);

        // findCurrentLocation returns latitude at index 0 and longitude at index 1, the same order
        // the preferences store them.
        if (location != null) {
            activity.currentLatLng = new LatLng(location[0], location[1]);
            activity.latitude = location[0];
            activity.longitude = location[1];

            activity.map.animateCamera(CameraUpdateFactory.newLatLng(activity.currentLatLng));
            activity.map.clear();
            activity.map.addMarker(new MarkerOptions().position(activity.currentLatLng)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));
            // Runs after the pin is placed, so the pin moves at once while the address text
            // updates when the lookup finishes.
            activity.reverseGeocode(activity.currentLatLng.latitude, activity.currentLatLng.longitude, null);
            activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putString("pref_default_location_lat", String.valueOf(activity.latitude)).putString("pref_default_location_lng", String.valueOf(activity.longitude)).commit();
        } else this.activity.showGpsPopup(0);
    }
}
