/*
 * A Runnable that sets its BeaconUtil's ready flag back to true through markReady.
 */
package com.kt.beacon.event;

final class FilterResetTask implements Runnable {

    final BeaconUtil owner;

    FilterResetTask(final BeaconUtil filter) {
        this.owner = filter;
    }

    @Override
    public final void run() {
        owner.markReady();
    }
}
