/*
 * Handles the three outcomes of the location terms popup shown over the chat room, each popping
 * the fragment back stack. Closing only dismisses the popup. The other two outcomes store the
 * location_service flag in the private "dontalk" preferences. After that, one either requests
 * location permissions or loads the location, and the other opens the map screen at the given
 * coordinates.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.popupfragments.LocationTermsListener;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class LocationPopupListener implements LocationTermsListener {

	final ChatRoomActivity activity;

	LocationPopupListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTermsClosed() {
		activity.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onTermsDeclined() {
		// Once the activity is destroyed nothing happens here, not even the back-stack pop.
		if (activity.destroyed) {
			return;
		}

		activity.getSupportFragmentManager().popBackStack();

		final String PREFS_FILE_NAME = "dontalk";

		SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores the same true value as onTermsAgreed; commit writes synchronously before the
		// permission check.
		editor.putBoolean("location_service", true);
		editor.commit();

		PermissionHelper.getInstance();
		PermissionHelper.getInstance();
		// If any location permission is not granted, they are requested with request code 1904 and
		// the location is not loaded here; otherwise it is loaded at once.
		if (PermissionHelper.hasUngrantedPermission(activity, PermissionHelper.getLocationPermissions(activity))) {
			PermissionHelper.getInstance();
			activity.askPermissions(PermissionHelper.getLocationPermissions(activity), 1904);
		} else {
			activity.loadLocation();
		}
	}

	@Override
	public void onTermsAgreed(String lat, String lng, boolean mCapture) {
		activity.getSupportFragmentManager().popBackStack();

		final String PREFS_FILE_NAME = "dontalk";

		SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean("location_service", true);
		editor.commit();

		Intent intent = new Intent(activity, MapViewActivity.class);
		intent.putExtra("mode", 1);
		// lat and lng must be numeric strings; parseDouble throws on anything else, before the map
		// screen is started.
		intent.putExtra("lat", Double.parseDouble(lat));
		intent.putExtra("lng", Double.parseDouble(lng));
		intent.putExtra("bCapsule", mCapture);

		activity.startActivity(intent);

		// The keypad button stays disabled after the map opens; nothing here enables it again.
		activity.keypadButton.setEnabled(false);
	}
	
}
