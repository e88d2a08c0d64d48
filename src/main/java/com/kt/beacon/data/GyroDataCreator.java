/*
 * Rebuilds GyroData objects from a Parcel and allocates typed GyroData arrays for Parcelable
 * unmarshalling.
 */
package com.kt.beacon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of GyroData parcels.
 *
 */
final class GyroDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new GyroData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GyroData[size];
    }
}
