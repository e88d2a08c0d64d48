/*
 * Callback for a package-list request: the loaded AvailablePackageInfo list, or onError with no
 * detail.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;

import java.util.List;

public interface AvailablePackagesListener {
	void onPackagesLoaded(List<AvailablePackageInfo> infos);

	void onError();
}
