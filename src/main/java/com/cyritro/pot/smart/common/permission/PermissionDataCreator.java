/*
 * Parcelable creator for PermissionData. It builds each entry through the PermissionData
 * constructor that takes a Parcel, and allocates typed arrays of the requested size.
 */
package com.cyritro.pot.smart.common.permission;

import android.os.Parcel;
import android.os.Parcelable;

final class PermissionDataCreator implements Parcelable.Creator<PermissionData> {
    PermissionDataCreator() {
    }
    
    @Override
    public final PermissionData[] newArray(int size) {
        return new PermissionData[size];
    }
    
    @Override
    public final PermissionData createFromParcel(Parcel parcel) {
        return new PermissionData(parcel);
    }
}
