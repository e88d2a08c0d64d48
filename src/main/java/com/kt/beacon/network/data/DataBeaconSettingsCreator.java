/*
 * Recreates DataBeaconSettings objects from a Parcel and creates typed arrays of them for
 * Android's Parcelable unmarshalling.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds DataBeaconSettings objects for DataBeaconSettings.CREATOR.
 */
final class DataBeaconSettingsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		// The DataBeaconSettings constructor reads all of the fields.
		return new DataBeaconSettings(source);
	}

	@Override
	public final Object[] newArray(int size) {
		// Elements start null; the runtime type still allows casting to DataBeaconSettings[].
		return new DataBeaconSettings[size];
	}
	
}
