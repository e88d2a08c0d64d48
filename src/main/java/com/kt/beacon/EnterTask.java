/*
 * Runnable posted for each accepted record. With leave handling on, it adds the beacon to the
 * store's list for CountTask to report; otherwise it reports entry directly, only while newBeacon
 * is set.
 */
package com.kt.beacon;

import com.kt.beacon.data.BeaconStore;
import com.kt.beacon.data.DataBeacon;

final class EnterTask implements Runnable {
    private final DataBeacon beacon;
    private final BeaconScanTask task;

    EnterTask(BeaconScanTask task, DataBeacon beacon) {
        this.task = task;
        this.beacon = beacon;
    }

    @Override
    public void run() {
        if (task.scanner.isLeaveEnabled()) {
            BeaconStore.getInstance(task.scanner.getContext()).updateBeaconList(beacon);
        } else if (task.scanner.newBeacon && task.scanner.getListener() != null) {
            task.scanner.getListener().onBeaconLost(beacon);
        }
        // The next accepted record in BeaconScanTask sets newBeacon again.
        task.scanner.newBeacon = false;
    }
}
