/*
 * Rebuilds ResponseNotice objects from a Parcel through their Parcel constructor, and makes
 * ResponseNotice arrays of a requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseNoticeCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResponseNotice(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResponseNotice[size];
	}

}
