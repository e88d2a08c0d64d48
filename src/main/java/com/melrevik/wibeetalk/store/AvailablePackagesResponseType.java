/*
 * Gson TypeToken subclass that captures DontalkResponse<List<AvailablePackageInfo>> at runtime for
 * deserializing a whole package-list response.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AvailablePackagesResponseType extends
        TypeToken<DontalkResponse<List<AvailablePackageInfo>>>{
	final EmoticonStore store;

	AvailablePackagesResponseType(EmoticonStore store) {
		this.store = store;
    }
}
