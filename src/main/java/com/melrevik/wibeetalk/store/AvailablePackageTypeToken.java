/*
 * Gson TypeToken subclass that keeps the full List<AvailablePackageInfo> type at runtime, so Gson
 * can deserialize into it.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AvailablePackageTypeToken extends TypeToken<List<AvailablePackageInfo>> {
	final EmoticonStore store;

	AvailablePackageTypeToken(EmoticonStore store) {
		this.store = store;
    }
}
