/*
 * Carries only the shared ResponseBase fields, so its parcel layout is the six base strings
 * written by writeBaseToParcel. ResponseBasicCreator rebuilds instances.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBasic extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseBasic> CREATOR = new ResponseBasicCreator();
	
	public ResponseBasic() {
		
	}
	
	public ResponseBasic(Parcel in) {
		// Reads back the six base strings in their written order.
		readBaseFromParcel(in);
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
