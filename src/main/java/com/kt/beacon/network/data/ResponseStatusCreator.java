/*
 * Rebuilds ResponseStatus objects from a Parcel through their Parcel constructor, and makes
 * ResponseStatus arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseStatusCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseStatus(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseStatus[size];
	}

}
