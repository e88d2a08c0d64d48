/*
 * Rebuilds ResponseBasic objects from a Parcel through their Parcel constructor, and makes
 * ResponseBasic arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseBasicCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseBasic(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseBasic[size];
	}
}
