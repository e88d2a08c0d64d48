/*
 * Rebuilds ContactsData objects from a Parcel through the ContactsData(Parcel) constructor and
 * creates typed arrays for Android's Parcelable mechanism.
 */
package com.cyritro.mbank.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactsDataCreator implements Parcelable.Creator<ContactsData> {

	@Override
	public final ContactsData createFromParcel(Parcel in) {
		// The order of reads is left to that constructor, and it must match the order in which the
		// object was written.
		return new ContactsData(in);
	}

	@Override
	public final ContactsData[] newArray(int size) {
		return new ContactsData[size];
	}

}
