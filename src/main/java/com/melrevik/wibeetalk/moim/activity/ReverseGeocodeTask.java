/*
 * Turns a latitude and longitude into a readable address off the main thread and shows it on the
 * map screen. doInBackground expects a Double array of lat then lng and asks the platform Geocoder
 * for one address; onPostExecute builds a label, writes it to the address view, updates the
 * current location if one is set, and enables the right text button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

final class ReverseGeocodeTask extends AsyncTask {
    final MoimMapViewActivity activity;

    ReverseGeocodeTask(MoimMapViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.reverseGeocode(((Double[])params));
    }

    @Override
    protected final void onPostExecute(Object address) {
        String formattedAddress;
        super.onPostExecute(((Address)address));
        // A missing address, or one with no lines, leaves the view and button unchanged.
        if(address != null && ((Address)address).getMaxAddressLineIndex() >= 0) {
            String countryName = ((Address)address).getCountryName();
            // The first address line without the country name is tried first, then locality, then
            // admin area, and last the raw coordinates, e.g. "37.5, 127.0".
            formattedAddress = ((Address)address).getAddressLine(0).replace(countryName == null ? "" : countryName, "").trim();
            if(formattedAddress.length() == 0) {
                formattedAddress = ((Address)address).getLocality();
            }
            if(formattedAddress == null || formattedAddress.length() == 0) {
                formattedAddress = ((Address)address).getAdminArea();
            }
            if(formattedAddress == null || formattedAddress.isEmpty()) {
                formattedAddress = new String(((Address)address).getLatitude() + ", " + ((Address)address).getLongitude());
            }

            this.activity.currentAddress.setText(formattedAddress);
            this.activity.currentAddress.setVisibility(View.VISIBLE);
            if(this.activity.currentLocation != null) {
                this.activity.currentLocation.setLat(((Address)address).getLatitude());
                this.activity.currentLocation.setLng(((Address)address).getLongitude());
                this.activity.currentLocation.setAddress(formattedAddress);
                this.activity.currentLocation.setName(formattedAddress);
            }
            this.activity.rightTextButton.setEnabled(true);
        }
    }

    private Address reverseGeocode(Double[] geoPos) {
        Address closestFound = null;
        double lat = geoPos[0];
        double lng = geoPos[1];
        try {
            Geocoder geocoder = new Geocoder(this.activity.getApplicationContext());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if(addresses != null && addresses.size() > 0) {
                closestFound = addresses.get(0);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            closestFound = null;
        }

        return closestFound;
    }
}
