/*
 * Carries only the shared ResponseBase fields. writeToParcel and the Parcel constructor both go
 * through the base helpers, so its parcel layout is the six base strings.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseHeader extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseHeader> CREATOR = new ResponseHeaderCreator();
	
	public ResponseHeader(Parcel in) {
		// Reads the six base strings in the order writeBaseToParcel writes them.
		readBaseFromParcel(in);
	}
	
	public ResponseHeader() {
		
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
