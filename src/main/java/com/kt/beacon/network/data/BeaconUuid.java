/*
 * Holds a single uuid string and moves it across Android Parcels. writeToParcel writes that one
 * string, the Parcel constructor reads it back, and BeaconUuidCreator rebuilds instances.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BeaconUuid implements Parcelable {
	/**
	 * UuidListResponse passes this to readTypedList to rebuild each BeaconUuid in its list.
	 */
	public static final Parcelable.Creator<BeaconUuid> CREATOR = new BeaconUuidCreator();
	
	private String uuid;
	
	public BeaconUuid(Parcel in) {
		uuid = in.readString();
	}

	public BeaconUuid() {

	}
	
	// --------------------- Parcelable override ---------------------
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(uuid);
	}

	//--------------------- Object override ---------------------
	@Override
	public String toString() {
		// Starts from Object.toString, so the text begins with the class name and hash code,
		// followed by the uuid line.
		StringBuilder sb = new StringBuilder(super.toString());
		
		sb.append("uuid : " + uuid + "\n");
		return sb.toString();
	}
	
	//--------------------- getter/setter ---------------------
	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
