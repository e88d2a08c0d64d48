/*
 * Stand-in for Google Maps (Google Play services, which no registry serves): keeps the camera,
 * markers and listeners that the callers set, and draws no map.
 */
package com.google.android.gms.maps;

public class MapFragment extends android.app.Fragment {
	private final GoogleMap map = new GoogleMap();

	/** A blank view stands where the map would be drawn, so the fragment can sit in a layout. */
	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		return new android.view.View(inflater.getContext());
	}

	/** The map is ready at once; the callback runs on the caller's thread. */
	public void getMapAsync(OnMapReadyCallback callback) {
		callback.onMapReady(this.map);
	}
}
