/*
 * Carries only the shared ResponseBase fields. writeToParcel and the Parcel constructor both
 * delegate to the base helpers, so its parcel layout is the six base strings.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseResult extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseResult> CREATOR = new ResponseResultCreator();
	
	public ResponseResult(Parcel in) {
		// Reads the six base strings in the order writeBaseToParcel writes them.
		readBaseFromParcel(in);
	}
	
	public ResponseResult() {
		
	}

	//--------------------- Parcelable override ---------------------
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeBaseToParcel(dest);
	}

}
