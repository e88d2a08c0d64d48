/*
 * Turns a Parcel back into a PointData through its Parcel constructor, and allocates PointData
 * arrays of the requested size.
 */
package com.kt.beacon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds PointData objects for PointData.CREATOR.
 */
final class PointDataCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new PointData(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PointData[size];
	}

}
