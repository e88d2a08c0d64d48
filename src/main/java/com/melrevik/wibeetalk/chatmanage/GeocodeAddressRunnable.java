/*
 * Geocodes a typed address on a background thread, stores the coordinates and address on
 * MapViewActivity, then posts an AddressUpdateRunnable back to the UI thread.
 */
package com.melrevik.wibeetalk.chatmanage;

final class GeocodeAddressRunnable implements Runnable {
    final MapViewActivity activity;
    final String address;

    GeocodeAddressRunnable(MapViewActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void run() {
        // Newlines become spaces and spaces become %20, so "1 Main St\nTown" is sent as
        // "1%20Main%20St%20Town".
        String query = address.replace("\n", " ");
        query = query.replace(" ", "%20");
        activity.searchedLocation = MapViewActivity.parseLatLng(MapViewActivity.requestGeocode(query));

        activity.latitude = activity.searchedLocation[0];
        activity.longitude = activity.searchedLocation[1];
        activity.address = address;

        activity.runOnUiThread(new AddressUpdateRunnable(this));
    }
}
