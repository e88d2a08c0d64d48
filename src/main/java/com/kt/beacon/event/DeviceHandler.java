package com.kt.beacon.event;

import android.os.Handler;
import android.os.Message;

final class DeviceHandler extends Handler {

    DeviceHandler() {
    }

    @Override
    public final void handleMessage(final Message msg) {
        final DeviceState state = (DeviceState) msg.obj;

        // The state is dropped when no manager instance exists.
        if (null != BeaconManager.instance) {
            BeaconManager.notifyWithIcon(state);
        }
    }
}
