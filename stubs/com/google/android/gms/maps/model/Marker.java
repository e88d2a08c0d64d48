/*
 * Stand-in for Google Maps (Google Play services, which no registry serves): keeps the camera,
 * markers and listeners that the callers set, and draws no map.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final LatLng position;
	private BitmapDescriptor icon;
	private String title;
	private String snippet;
	private boolean removed;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return this.position;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void remove() {
		this.removed = true;
	}
}
