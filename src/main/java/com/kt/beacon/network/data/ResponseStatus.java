/*
 * Carries only the shared ResponseBase fields. writeToParcel and the Parcel constructor rely on
 * the base helpers, so its parcel layout is the six base strings.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseStatus extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseStatus> CREATOR = new ResponseStatusCreator();
	
	public ResponseStatus(Parcel in) {
		// Reads the six base strings in the order writeBaseToParcel writes them.
		readBaseFromParcel(in);
	}
	
	public ResponseStatus() {
		
	}
	
	//--------------------- Parcelable override ---------------------
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeBaseToParcel(dest);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
