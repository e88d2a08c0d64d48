/*
 * A worker thread that fills a DeviceState with two drawable resource ids from BeaconManager and
 * the bitmaps decoded from them. It then hands the state to BeaconManager's deviceHandler inside a
 * Message. state.context must be set before the thread starts, because every step reads it.
 */
package com.kt.beacon.event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

final class BitmapLoader extends Thread {

    final BeaconManager owner;

    private final DeviceState state;

    BitmapLoader(BeaconManager manager, final DeviceState state) {
        this.owner = manager;
        this.state = state;
    }

    @Override
    public final void run() {
        int bgResId = BeaconManager.getLargeIconResId(state.context);
        int deivceResId = BeaconManager.getIconResId(state.context);

        state.labelResId = bgResId;
        state.iconResId = deivceResId;

        Bitmap labelImage = BitmapFactory.decodeResource(state.context.getResources(), deivceResId);
        Bitmap deviceImage = BitmapFactory.decodeResource(state.context.getResources(), bgResId);

        state.labelBitmap = labelImage;
        state.iconBitmap = deviceImage;

        final Message msg = new Message();
        msg.obj = state;
        // dispatchMessage calls the handler directly, so handleMessage runs on this worker thread
        // rather than through the handler's queue.
        owner.deviceHandler.dispatchMessage(msg);
    }
}
