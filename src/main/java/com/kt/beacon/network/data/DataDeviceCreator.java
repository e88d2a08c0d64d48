/*
 * Rebuilds DataDevice objects from a Parcel through their Parcel constructor, and makes DataDevice
 * arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DataDeviceCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new DataDevice(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DataDevice[size];
	}

}
