/*
 * Raw-typed Parcelable.Creator behind PushMessageData.CREATOR: it builds an instance through the
 * Parcel constructor and makes PushMessageData arrays.
 */
package com.kt.beacon.gcm;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
final class PushMessageDataCreator implements Parcelable.Creator {
    @Override
    @SuppressWarnings({"unchecked"})
    public final Object createFromParcel(Parcel parcel) {
        return new PushMessageData(parcel);
    }
    @Override
    public final Object[] newArray(int i)
    {
        return new PushMessageData[i];
    }
}
