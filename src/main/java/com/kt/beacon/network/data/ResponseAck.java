/*
 * Carries only the shared ResponseBase fields. Parcelling goes entirely through writeBaseToParcel
 * and readBaseFromParcel, so its parcel layout is the six base strings.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseAck extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<ResponseAck> CREATOR = new ResponseAckCreator();
	
	public ResponseAck(Parcel in) {
		// Reads the six base strings in the order writeBaseToParcel writes them.
		readBaseFromParcel(in);
	}
	
	public ResponseAck() {
		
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
