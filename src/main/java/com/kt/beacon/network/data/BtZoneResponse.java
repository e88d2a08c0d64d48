/*
 * Carries the shared ResponseBase fields plus one bt zone string. They are parcelled in a fixed
 * order, base fields first and then the zone string, and BtZoneCreator rebuilds instances.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BtZoneResponse extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<BtZoneResponse> CREATOR = new BtZoneCreator();
	private String btZone;
	
	@Override
	public String toString() {
		// Begins with the base class's six labelled lines, then adds the bt_zone line.
		StringBuilder sb = new StringBuilder(super.toString());
		
		sb.append("bt_zone : " + btZone + "\n");
		return sb.toString();
	}
	
	public BtZoneResponse(Parcel in) {
		// The base fields must be read before btZone because writeToParcel writes them first;
		// reordering either side shifts every value.
		readBaseFromParcel(in);
		
		btZone = in.readString();
	}
	
	public BtZoneResponse() {
		
	}
	
	//--------------------- Parcelable override ---------------------
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeBaseToParcel(dest);
		
		dest.writeString(btZone);
	}

	//--------------------- getter/setter ---------------------
	public final String getBtZone() {
		return btZone;
	}

	public final void setBtZone(String btZone) {
		this.btZone = btZone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
