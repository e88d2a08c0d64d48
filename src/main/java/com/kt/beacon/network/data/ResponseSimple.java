/*
 * Carries only the shared ResponseBase fields. Parcelling delegates fully to the base helpers, so
 * its parcel layout is the six base strings.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseSimple extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseSimple> CREATOR = new ResponseSimpleCreator();
	
	public ResponseSimple(Parcel in) {
		// Reads the six base strings in the order writeBaseToParcel writes them.
		readBaseFromParcel(in);
	}
	
	public ResponseSimple() {
		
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
