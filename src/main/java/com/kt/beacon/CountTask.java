/*
 * Runs on uiHandler after stopScan posts it, which happens only when leave is enabled, a listener
 * is set and the beacons list is not empty.
 */
package com.kt.beacon;

import com.kt.beacon.data.BeaconStore;
import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.BeaconLogger;

final class CountTask implements Runnable {
    private final BeaconScanner scanner;

    CountTask(BeaconScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        BeaconLogger.verbose("count scanning : " + scanner.beaconIndex);
        if (scanner.beaconIndex > 0) {
            // Reports the best beacon through onBeaconLost once, since sent is set right after. It
            // then clears every entry's RSSI history.
            DataBeacon beacon = BeaconStore.getInstance(scanner.getContext()).getBestBeacon(scanner.beaconIndex);
            if(beacon != null){
                if(!beacon.isSent()) {
                    BeaconLogger.event("beacon Enter");
                    scanner.getListener().onBeaconLost(beacon);
                    beacon.setSent(true);
                }
                for(int i = 0; i<BeaconStore.getInstance(scanner.getContext()).beacons.size() ; i++){
                    BeaconStore.getInstance(scanner.getContext()).beacons.get(i).clearRssiHistory();
                }
            }
        }
    }

}
