/*
 * Relays scanner callbacks into the owning BeaconService: detected and lost beacons and received
 * positions are stored on the service before the matching request starts with a listener taken
 * from the service's fields, and initialization is only logged.
 */
package com.kt.beacon.enter;

import com.kt.beacon.callback.BeaconCallback;
import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.prefs.PrefsStore;

final class BeaconListener implements BeaconCallback {
	final BeaconService owner;

	BeaconListener(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onBeaconDetected(DataBeacon beacon) {
		// Detection and loss are dropped entirely unless PrefsStore reports logged in and agreed;
		// location updates have no such check.
		if (PrefsStore.isLoggedInAndAgreed(this.owner.getApplicationContext())) {
			this.owner.leaveBeacon = beacon;
			this.owner.requestLeave(beacon, this.owner.leaveCallback);
		}

	}

	@Override
	public final void onBeaconLost(DataBeacon beacon) {
		if (PrefsStore.isLoggedInAndAgreed(this.owner.getApplicationContext())) {
			this.owner.enterBeacon = beacon;
			this.owner.requestEnter(beacon, this.owner.enterCallback);
		}

	}

	@Override
	public final void onLocationReceived(double latitude, double longitude) {
		this.owner.latitude = latitude;
		this.owner.longitude = longitude;
		// requestLocation takes longitude before latitude.
		this.owner.requestLocation(longitude, latitude, this.owner.leaveTokenRetryCallback);
	}

	@Override
	public final void onInitialized() {
		BeaconLogger.info("GigaBeaconService scanner initialized");
	}
}
