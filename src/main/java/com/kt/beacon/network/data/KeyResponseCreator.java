/*
 * Rebuilds DataBeaconSettings objects from a Parcel through their Parcel constructor, and makes
 * DataBeaconSettings arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyResponseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new DataBeaconSettings(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DataBeaconSettings[size];
	}
	
}
