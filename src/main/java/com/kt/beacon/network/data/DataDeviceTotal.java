/*
 * Carries the shared ResponseBase fields plus a header, a service type, a list of DataDevice
 * records and a poi id. It parcels them as base fields, header, service type, typed device list
 * and poi id, and the Parcel constructor reads them in that order, with DataDevice.CREATOR
 * rebuilding each list element. toString prints the base lines, the service type, each device
 * after a "*" line, and the poi id.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DataDeviceTotal extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<DataDeviceTotal> CREATOR = new DataDeviceTotalCreator();
	
	private String serviceType;
	/**
	 * Starts as an empty list, so getDeviceCount returns 0 and writeTypedList writes an empty list
	 * when nothing has been added.
	 */
	private ArrayList<DataDevice> devices = new ArrayList<DataDevice>();
	private String poiId;
	private String header;
	
	public DataDeviceTotal() {
		
	}
	
	public DataDeviceTotal(Parcel in) {
		// basic
		readBaseFromParcel(in);
		// etc.
		header = in.readString();
		serviceType = in.readString();
		// Fills the empty list created at field initialisation with one DataDevice per parcelled
		// entry. The creator must match the element type that writeTypedList wrote.
		in.readTypedList(devices, DataDevice.CREATOR);
		poiId = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// basic
		writeBaseToParcel(dest);
		// etc.
		dest.writeString(header);
		dest.writeString(serviceType);
		// Written after serviceType and before poiId, matching the read order in the Parcel
		// constructor.
		dest.writeTypedList(devices);
		dest.writeString(poiId);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());

		sb.append("service_type : " + serviceType + "\n");
		// Each device's own text begins with its Object.toString, so every entry starts with a
		// class name and hash code after the "*" line.
		for(int i = 0, size = devices.size(); i < size; i++) {
			sb.append("*\n");
			sb.append(devices.get(i).toString());
		}
		sb.append("poi_id : " + poiId + "\n");	
		
		return sb.toString();
	}

	//--------------------- getter/setter ---------------------
	public final int getDeviceCount() {
		return devices.size();
	}
	
	public final String getServiceType() {
		return serviceType;
	}

	public final void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove devices change
	 * getDeviceCount, toString and what gets parcelled.
	 */
	public final ArrayList<DataDevice> getDevices() {
		return devices;
	}

	public final String getPoiId() {
		return poiId;
	}

	public final void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public final String getHeader() {
		return header;
	}

	public final void setHeader(String header) {
		this.header = header;
	}
}
