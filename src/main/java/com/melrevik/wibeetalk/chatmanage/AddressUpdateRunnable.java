/*
 * Runs on the UI thread after a forward geocode to show the searched address, center the map on
 * the coordinates stored on the activity with a single pin, and save those coordinates as the
 * default location.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class AddressUpdateRunnable implements Runnable {
    final GeocodeAddressRunnable task;

    AddressUpdateRunnable(GeocodeAddressRunnable geocodeAddressRunnable) {
        this.task = geocodeAddressRunnable;
    }

    @Override
    public final void run() {
        ((TextView) task.activity.findViewById(R.id.address)).setText(this.task.address);
        // The position comes from the activity's latitude and longitude, which
        // GeocodeAddressRunnable sets before posting this runnable, not from the address text.
        task.activity.currentLatLng = new LatLng(this.task.activity.latitude, this.task.activity.longitude);
        task.activity.map.animateCamera(CameraUpdateFactory.newLatLng(task.activity.currentLatLng));
        // Clearing before adding leaves exactly one pin on the map.
        task.activity.map.clear();
        task.activity.map.addMarker(new MarkerOptions().position(task.activity.currentLatLng)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));
        // commit() writes synchronously on the UI thread, and both values are stored as strings,
        // so readers must parse them back to double.
        task.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putString("pref_default_location_lat", String.valueOf(task.activity.latitude)).putString("pref_default_location_lng", String.valueOf(task.activity.longitude)).commit();
    }
}
