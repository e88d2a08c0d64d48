/*
 * Runnable that stopScan(true) schedules after sleepTime to start the next scan window.
 */
package com.kt.beacon;

final class RestartScanTask implements Runnable {
    private final BeaconScanner scanner;

    RestartScanTask(BeaconScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.startScan(true);
    }
}
