/*
 * Carries the shared ResponseBase fields plus a list of BeaconUuid entries. They are parcelled as
 * the base fields followed by a typed list that BeaconUuid.CREATOR rebuilds. toString prints the
 * base lines and then each uuid after a "*" line.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UuidListResponse extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<UuidListResponse> CREATOR = new UuidListCreator();
	
	/**
	 * Starts empty and getUuids hands it out live, so changes made by callers show up in
	 * parcelling and toString.
	 */
	private ArrayList<BeaconUuid> uuids = new ArrayList<BeaconUuid>();
	
	public UuidListResponse() {

	}
	
	public UuidListResponse(Parcel in) {
		readBaseFromParcel(in);
		
		// Fills the initially empty list with one BeaconUuid per entry that writeTypedList wrote.
		in.readTypedList(uuids, BeaconUuid.CREATOR);
	}
	
	//--------------------- Parcelable override ---------------------
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeBaseToParcel(dest);
		
		dest.writeTypedList(uuids);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());

		for(int i = 0, size = uuids.size(); i < size; i++) {
			sb.append("*\n");
			sb.append(uuids.get(i).toString());
		}
	
		return sb.toString();
	}

	//--------------------- getter/setter ---------------------
	public final ArrayList<BeaconUuid> getUuids() {
		return uuids;
	}

	/**
	 * Appends without any null or duplicate check and returns the new size, for example 1 after
	 * the first add to an empty list.
	 */
	public final int addUuid(BeaconUuid uuid) {
		uuids.add(uuid);
		return uuids.size();
	}

}
