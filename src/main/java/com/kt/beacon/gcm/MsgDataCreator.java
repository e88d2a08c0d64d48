/*
 * Raw-typed Parcelable.Creator that rebuilds MsgData through its Parcel constructor and allocates
 * MsgData arrays of the given length.
 */
package com.kt.beacon.gcm;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
final class MsgDataCreator implements Parcelable.Creator {
    @Override
    @SuppressWarnings({"unchecked"})
    public final Object createFromParcel(Parcel parcel) {
        return new MsgData(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new MsgData[i];
    }
}
