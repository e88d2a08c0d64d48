/*
 * Rebuilds BeaconUuid objects from a Parcel through their Parcel constructor, and makes BeaconUuid
 * arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BeaconUuidCreator implements Parcelable.Creator {
			
	@Override
	public final Object createFromParcel(Parcel source) {
		return new BeaconUuid(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new BeaconUuid[size];
	}

}
