/*
 * Gson TypeToken subclass that captures AvailablePackageInfo as a type for deserialization; it
 * also keeps a reference to the owning fragment.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.google.gson.reflect.TypeToken;

final class AvailablePackageInfoToken extends TypeToken<AvailablePackageInfo>
{
	final NotInstalledEmoticonFragment fragment;
	
	AvailablePackageInfoToken(final NotInstalledEmoticonFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
