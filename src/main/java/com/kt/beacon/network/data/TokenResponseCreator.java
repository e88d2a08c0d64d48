/*
 * Rebuilds a TokenResponse from a Parcel through its Parcel constructor and allocates
 * TokenResponse arrays of the requested size.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds TokenResponse objects for TokenResponse.CREATOR.
 */
final class TokenResponseCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new TokenResponse(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TokenResponse[size];
	}

}
