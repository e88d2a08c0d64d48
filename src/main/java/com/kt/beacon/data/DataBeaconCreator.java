/*
 * Rebuilds DataBeacon objects through the Parcel constructor, which reads fields in the order
 * writeToParcel writes them.
 */
package com.kt.beacon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of DataBeacon parcels.
 */
final class DataBeaconCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new DataBeacon(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataBeacon[size];
    }
}
