/*
 * Rebuilds ContactsData from a Parcel through its Parcel constructor and allocates typed arrays,
 * as ContactsData.CREATOR.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactsDataCreator implements Parcelable.Creator<ContactsData>
{
	public final ContactsData[] newArray(int size)
	{
		return new ContactsData[size];
	}

	public final ContactsData createFromParcel(Parcel in)
	{
		return new ContactsData(in);
	}
}
