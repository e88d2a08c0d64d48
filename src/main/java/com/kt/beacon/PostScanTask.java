/*
 * Runnable that BeaconScanTask posts to the UI handler after storing an accepted beacon; its run
 * reads the scanner only when a listener is set.
 */
package com.kt.beacon;

import com.kt.beacon.data.DataBeacon;

final class PostScanTask implements Runnable {
    private final DataBeacon beacon;
    private final BeaconScanTask task;

    PostScanTask(BeaconScanTask task, DataBeacon beacon) {
        this.task = task;
        this.beacon = beacon;
    }

    @Override
    public void run() {
        if (task.scanner.getListener() != null) {
            BeaconScanner scanner = task.scanner;
        }
    }
}
