/*
 * Rebuilds DataDeviceTotal objects from a Parcel through their Parcel constructor, and makes
 * DataDeviceTotal arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DataDeviceTotalCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new DataDeviceTotal(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DataDeviceTotal[size];
	}

}
