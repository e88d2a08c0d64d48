/*
 * Rebuilds SettingsTokenResponse objects from a Parcel through their Parcel constructor, and makes
 * SettingsTokenResponse arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingsTokenCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new SettingsTokenResponse(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SettingsTokenResponse[size];
	}

}
