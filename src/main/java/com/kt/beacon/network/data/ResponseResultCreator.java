/*
 * Rebuilds ResponseResult objects from a Parcel through their Parcel constructor, and makes
 * ResponseResult arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseResultCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseResult(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseResult[size];
	}

}
