/*
 * Rebuilds UuidListResponse objects from a Parcel through their Parcel constructor, and makes
 * UuidListResponse arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UuidListCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new UuidListResponse(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UuidListResponse[size];
	}

}
