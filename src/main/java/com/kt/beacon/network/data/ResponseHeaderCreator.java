/*
 * Rebuilds a ResponseHeader from a Parcel through its Parcel constructor and allocates
 * ResponseHeader arrays of the requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds ResponseHeader objects for ResponseHeader.CREATOR.
 */
final class ResponseHeaderCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseHeader(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseHeader[size];
	}

}
