/*
 * A mutable carrier for one device's notification data. BitmapLoader fills in the resource ids and
 * bitmaps, and DeviceHandler forwards the whole object to BeaconManager.
 */
package com.kt.beacon.event;

import android.content.Context;
import android.graphics.Bitmap;

import com.kt.beacon.network.data.DataDevice;

final class DeviceState {

    final BeaconManager owner;

    /**
     * BitmapLoader reads this to load resources, so it must be set before the loader runs.
     */
    Context context;

    DataDevice device;

    boolean connected;

    int labelResId;

    int iconResId;

    Bitmap labelBitmap;

    Bitmap iconBitmap;

    Bitmap placeholderBitmap;

    DeviceState(final BeaconManager manager) {
        this.owner = manager;
    }
}
