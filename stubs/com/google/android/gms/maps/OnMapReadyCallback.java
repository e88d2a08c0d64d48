/*
 * Stand-in for Google Maps (Google Play services, which no registry serves): keeps the camera,
 * markers and listeners that the callers set, and draws no map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
