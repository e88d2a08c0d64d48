/*
 * Orders DataBeacon objects by their averaged rssi history, larger average first.
 * BeaconStore.getBestBeacon sorts with it and takes element 0.
 */
package com.kt.beacon.data;

import java.util.Comparator;

/**
 * Comparator class by average rssi.
 *
 */
final class AverageRssiComparator implements Comparator {
    final BeaconStore store;
    int count;

    /**
     * AverageRssiComparator.
     *
     * @param store BeaconStore
     * @param count int
     */
    public AverageRssiComparator(BeaconStore store, int count) {
        this.store = store;
        this.count = count;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int lhsRssi = ((DataBeacon) lhs).getAverageRssi();
        int rhsRssi = ((DataBeacon) rhs).getAverageRssi();
        // The order is reversed: averages 70 and 50 return -1, so 70 sorts ahead. Equal averages
        // return 0, and Collections.sort keeps their existing order.
        if (lhsRssi > rhsRssi) {
            return -1;
        }
        if (lhsRssi < rhsRssi) {
            return 1;
        }
        return 0;
    }

}
