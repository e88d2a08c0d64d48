/*
 * Converts a latitude and longitude into display text in the background with Android's Geocoder.
 * On the UI thread it then writes that text to the activity's address view and fields and notifies
 * the callback. A failed lookup shows a GPS popup and skips the callback. A destroyed activity
 * stops the work at either stage.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

import java.util.List;

final class ReverseGeocodeTask extends AsyncTask<Void, Void, List<Address>> {
	final MapViewActivity activity;
	final double latitude;
	final double longitude;
	final ResultCallback callback;

	ReverseGeocodeTask(MapViewActivity activity, double latitude, double longitude, ResultCallback callback) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
		this.callback = callback;
	}

	/**
	 * Returns null when the activity is destroyed or the lookup throws, and otherwise at most one
	 * address.
	 */
	private List<Address> geocode() {
		// try geocoding
		if (activity.destroyed) return null;

		try {
			Geocoder geocoder = new Geocoder(activity.getApplicationContext());
			return geocoder.getFromLocation(latitude, longitude, 1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final List<Address> doInBackground(Void[] nothing) {
		return geocode();
	}

	@Override
	protected final void onPostExecute(List<Address> addresses) {
		if (activity.destroyed) return;

		// Null means failure. An empty list falls through, leaving the text unchanged but still
		// calling the callback.
		if (addresses == null) {
			activity.showGpsPopup(1);

			return;
		}

		// set text to address text view.
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			// Fallback order is the first address line without the country name, then locality,
			// then admin area, then the raw "lat, lng" pair.
			if (address.getMaxAddressLineIndex() >= 0) {
				String text = address.getAddressLine(0);
				if (address.getCountryName() != null) {
					text = text.replace(address.getCountryName(), "");
				}
				text = text.trim();
				if (text.length() == 0) {
					text = address.getLocality();
				}

				if (text == null || text.length() == 0) {
					text = address.getAdminArea();
				}

				if (text == null || text.isEmpty()) {
					text = new String(latitude + ", " + longitude);
				}

				((TextView) activity.findViewById(R.id.address)).setText(text);
				// Coordinates on the activity are updated only together with a new address text.
				activity.address = text;
				activity.latitude = latitude;
				activity.longitude = longitude;
			}
		}

		if (callback != null) {
			callback.onResult(true);
		}
	}
}
