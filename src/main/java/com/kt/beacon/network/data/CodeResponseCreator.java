/*
 * Rebuilds CodeResponse objects from a Parcel through their Parcel constructor, and makes
 * CodeResponse arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CodeResponseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CodeResponse(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CodeResponse[size];
	}

}
