/*
 * Orders DataBeacon objects by current rssi, smallest first. BeaconStore sorts its tracked list
 * with it. The parsers store the absolute rssi, so element 0 has the strongest signal.
 */
package com.kt.beacon.data;

import java.util.Comparator;

/**
 * Comparator class by Rssi.
 *
 */
final class RssiComparator implements Comparator {
    final BeaconStore store;

    /**
     * Instantiates a new RssiComparator.
     *
     * @param store BeaconStore.
     */
    RssiComparator(BeaconStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int lhsRssi = ((DataBeacon) lhs).getRssi();
        int rhsRssi = ((DataBeacon) rhs).getRssi();
        // Ascending order: rssi 55 against 72 returns -1, so 55 comes first.
        if (lhsRssi < rhsRssi) {
            return -1;
        } else if (lhsRssi > rhsRssi) {
            return 1;
        }
        return 0;
    }

}
