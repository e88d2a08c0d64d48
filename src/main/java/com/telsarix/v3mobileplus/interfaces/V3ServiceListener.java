package com.telsarix.v3mobileplus.interfaces;

/**
 * Listener of the V3 connection (V3ServiceClient): onPackageAdded() when the V3 package has just
 * been installed, onServiceConnected() when its service is connected.
 */
public interface V3ServiceListener {
	void onPackageAdded();

	void onServiceConnected();
}
