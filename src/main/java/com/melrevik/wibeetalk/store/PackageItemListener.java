/*
 * Callback for loading one package item: the PackageItemInfo, or cancelled.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageItemInfo;

public interface PackageItemListener {
	void onItemLoaded(PackageItemInfo info);

	void onCancelled();
}
