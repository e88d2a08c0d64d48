/*
 * Holds one picker contact: name, phone number, a checked flag and its position in the full
 * contact list. Parcel support writes only the name and number.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactsData implements Parcelable {
	public static final Parcelable.Creator<ContactsData> CREATOR = new ContactsDataCreator();
	
	private String name = null;
	private String phoneNumber = null;
	private boolean checked = false;
	/**
	 * index must equal this contact's position in ContactsAdapter.allContacts, because
	 * toggleChecked and isCheckedAt call allContacts.get(index).
	 */
	private int index = 0;
	
	public int getIndex() {
		return index;
	}
	
	public String getName() {
		return name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPhoneNumberDigits() {
		// Removes only hyphens; spaces or other separators are kept.
		return this.phoneNumber.replaceAll("-", "");
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public ContactsData(String name, String phoneNumber, int position) {
		super();
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.index = position;
	}
	
	/**
	 * Only name and number are read, so an unparceled contact has checked false and index 0.
	 */
	public ContactsData(Parcel in) {
		super();
		name = in.readString();
		phoneNumber = in.readString();
	}
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeString(name);
		destination.writeString(phoneNumber);
	}
}
