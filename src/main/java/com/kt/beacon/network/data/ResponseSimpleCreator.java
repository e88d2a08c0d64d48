/*
 * Rebuilds ResponseSimple objects from a Parcel through their Parcel constructor, and makes
 * ResponseSimple arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseSimpleCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseSimple(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseSimple[size];
	}

}
