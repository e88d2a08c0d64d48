/*
 * Carries the shared ResponseBase fields plus a code string. It parcels the base fields first and
 * the code last, so the Parcel constructor can read them back in the same order.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeResponse extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<CodeResponse> CREATOR = new CodeResponseCreator();
	private String code;
	
	public CodeResponse() {
		
	}
	
	public CodeResponse(Parcel in) {
		super.readBaseFromParcel(in);
		
		code = in.readString();
	}
	
	//--------------------- Object override ---------------------
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		
		// Unlike the other classes' lines, no newline follows the code value, so the text ends
		// right after it.
		sb.append("code : " + code);
		return sb.toString();
	}
	
	//--------------------- Parcelable override ---------------------
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeBaseToParcel(dest);
		
		dest.writeString(code);
	}
}
