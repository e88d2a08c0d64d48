/*
 * Posted by checkLeave when a beacon is dropped; reports that beacon through onBeaconDetected.
 */
package com.kt.beacon;

import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.BeaconLogger;

final class LeaveTask implements Runnable {
    private final DataBeacon beacon;
    private final BeaconScanner scanner;

    LeaveTask(BeaconScanner scanner, DataBeacon beacon) {
        this.scanner = scanner;
        this.beacon = beacon;
    }

    @Override
    public void run() {
        // Skipped if the listener was cleared after posting.
        if (scanner.getListener() != null) {
            BeaconLogger.event("beacon Leave");
            scanner.getListener().onBeaconDetected(beacon);
        }
    }
}
