/*
 * Forward-geocodes a typed search query off the UI thread with the platform Geocoder, asking for
 * up to five matches, and on success passes the first match's coordinates to the activity's
 * reverseGeocode with an AddressLocationCallback. If the Geocoder throws an IOException, it falls
 * back to the activity's searchAddress with the same query and yields no result.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

final class GeocodeSearchTask extends AsyncTask<Void, Void, List<Address>> {
    final MapViewActivity activity;
    final String query;

    GeocodeSearchTask(MapViewActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    private List<Address> geocode() {
        // try geocoding
        if (activity.destroyed) return null;

        Geocoder geoCoder = new Geocoder(activity);
        try {
            return geoCoder.getFromLocationName(query, 5);
        } catch (IOException e) {
            e.printStackTrace();
            // The fallback runs on the background thread before null is returned, so onPostExecute
            // then does nothing.
            activity.searchAddress(query);
            return null;
        }
    }

    @Override
    protected final List<Address> doInBackground(Void[] nothing) {
        return geocode();
    }

    @Override
    protected final void onPostExecute(List<Address> addresses) {
        // Checked again because the activity may be torn down while the lookup ran; no UI work
        // happens then.
        if (activity.destroyed) return;
        // A null list (destroyed activity or lookup failure) or an empty one leaves the map and
        // address untouched.
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            double lat = address.getLatitude();
            double lng = address.getLongitude();

            activity.reverseGeocode(address.getLatitude(), address.getLongitude(), new AddressLocationCallback(this, address));
        }
    }
}
