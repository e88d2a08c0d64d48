package com.cyritro.mbank.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * One contact of the address book as the bank assistant's pickers list it: name, phone number and
 * its position in the loaded list.
 */
public class ContactsData implements Parcelable {
	public static final Parcelable.Creator<ContactsData> CREATOR = new ContactsDataCreator();

	/** Orders contacts by name. */
	public static final Comparator<ContactsData> dataCompare = new Comparator<ContactsData>() {
		@Override
		public int compare(ContactsData a, ContactsData b) {
			return String.valueOf(a.name).compareTo(String.valueOf(b.name));
		}
	};

	private final String name;
	private final String phone;
	private final int index;

	public ContactsData(String name, String phone, int index) {
		this.name = name;
		this.phone = phone;
		this.index = index;
	}

	ContactsData(Parcel in) {
		name = in.readString();
		phone = in.readString();
		index = in.readInt();
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	/** The phone number with everything but its digits left out. */
	public String getPhoneDigits() {
		return phone == null ? null : phone.replaceAll("[^0-9]", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(phone);
		out.writeInt(index);
	}
}
