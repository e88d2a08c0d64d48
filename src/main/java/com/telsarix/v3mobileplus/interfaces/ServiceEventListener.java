/*
 * Callbacks for service binding and the app's package being installed.
 */
package com.telsarix.v3mobileplus.interfaces;

public interface ServiceEventListener {
	public void onServiceConnected();
	public void onPackageAdded();
}
