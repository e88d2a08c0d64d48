/*
 * Stand-in for Google Maps (Google Play services, which no registry serves): keeps the camera,
 * markers and listeners that the callers set, and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	private final LatLng target;
	private final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition apply(CameraPosition from) {
		return new CameraPosition(this.target != null ? this.target : from.target, this.zoom != null ? this.zoom : from.zoom);
	}
}
