/*
 * Carries only the shared ResponseBase fields. Parcelling goes wholly through the base helpers, so
 * its parcel layout is the six base strings.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseNotice extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseNotice> CREATOR = new ResponseNoticeCreator();
	
	public ResponseNotice(Parcel in) {
		// Reads the six base strings in their written order.
		readBaseFromParcel(in);
	}
	
	public ResponseNotice() {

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
