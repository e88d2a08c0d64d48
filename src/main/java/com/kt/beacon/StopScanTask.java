/*
 * Posted scanTime after a scan starts; ends that window through stopScan(true), which may schedule
 * a restart.
 */
package com.kt.beacon;

import com.kt.beacon.event.BeaconLogger;

final class StopScanTask implements Runnable {
    private final BeaconScanner scanner;

    StopScanTask(BeaconScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.stopScan(true);
        BeaconLogger.info("Beacon Scanning stop");
    }
}
