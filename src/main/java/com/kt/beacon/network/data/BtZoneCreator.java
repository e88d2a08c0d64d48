/*
 * Rebuilds BtZoneResponse objects from a Parcel through their Parcel constructor, and makes
 * BtZoneResponse arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BtZoneCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new BtZoneResponse(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new BtZoneResponse[size];
	}

}
