/*
 * Rebuilds a ResponseAck from a Parcel through its Parcel constructor and allocates ResponseAck
 * arrays of the requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds ResponseAck objects for ResponseAck.CREATOR.
 */
final class ResponseAckCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseAck(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseAck[size];
	}

}
