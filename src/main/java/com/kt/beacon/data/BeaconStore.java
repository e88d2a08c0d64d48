package com.kt.beacon.data;

import android.content.Context;

import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BroadcastSender;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List and operation of beacon.
 *
 */
public final class BeaconStore {

    private static BeaconStore instance;
    private static Context appContext;

    private BeaconStore() {
    }

    /**
     * Gets application context
     * and return BeaconStore instance.
     *
     * @param context the context
     * @return the instance
     */
    public static BeaconStore getInstance(Context context) {
        // Creates the instance lazily without synchronization. Every call replaces the stored
        // context, even when the instance already exists.
        if (instance == null) {
            instance = new BeaconStore();
        }
        appContext = context;
        return instance;
    }

    /** list of beacons. */
    public ArrayList<DataBeacon> beacons = new ArrayList<>();
    private ArrayList<DataBeacon> trackedBeacons = new ArrayList<>();

    /**
     * get beacon using pos.
     * @param pos the position of the arraylist
     *
     * @return the beacon
     */
    public final DataBeacon getBeacon(int pos) {
        synchronized (trackedBeacons) {
            // An index past the end returns null instead of throwing, but a negative index still
            // throws.
            return pos < trackedBeacons.size() ? trackedBeacons.get(pos) : null;
        }
    }

    /**
     * add the inputBeacon tp trackedBeacons.
     *
     * @param inputBeacon beacon object
     *
     * @return the count after the add operation
     */
    private int addBeacon(DataBeacon inputBeacon) {
        synchronized (trackedBeacons) {
            trackedBeacons.add(inputBeacon);
            BroadcastSender.getInstance().sendBeaconDataChange(appContext, trackedBeacons);
        }
        // The size is read outside the lock, so it may already include later changes.
        return trackedBeacons.size();
    }

    /**
     * update inputBeacon object to trackedBeacons.
     *
     * @param inputBeacon beacon object
     *
     * @return the int position of the updated beacon object, or -1 if it was added
     */
    public final int updateBeacon(DataBeacon inputBeacon) {
        synchronized (trackedBeacons) {
            boolean match = false;
            DataBeacon existBeacon = null;
            int index = -1;
            for (index = 0; index < trackedBeacons.size(); index++) {
                // Re-enters the same monitor, which is allowed because Java locks are reentrant.
                existBeacon = getBeacon(index);
                if (BeaconUtil.getInstance().isSameBeacon(existBeacon, inputBeacon)) {
                    match = true;
                    break;
                }
            }

            //add to trackedBeacons if it does not exist
            if (!match) {
                index = -1;
                synchronized (inputBeacon) {
                    inputBeacon.updateZones(BeaconRange.Unknown);
                    addBeacon(inputBeacon);
                }
            } else {
                synchronized (inputBeacon) {
                    // The new object takes the zone transition from the stored entry's range and
                    // then replaces that entry, so it does not keep state from the old object.
                    inputBeacon.updateZones(trackedBeacons.get(index).getRange());
                    trackedBeacons.set(index, inputBeacon);
                }
            }
            //get the closest beacon
            getStrongestBeacon();
            if (match) {
                index = trackedBeacons.indexOf(inputBeacon);
            }
            if (trackedBeacons.size() > 100) {
                // Caps the list at 100 entries by dropping the last one after sorting, which is
                // the entry with the highest stored RSSI.
                removeBeaconAt(trackedBeacons.size() - 1);
            }
            BroadcastSender.getInstance().sendBeaconDataChange(appContext, trackedBeacons);
            return index;
        }
    }

    /**
     * update inputBeacon object to arraylist 'beacons'.
     *
     * @param inputBeacon beacon object
     *
     * @return the int position of updated beacon object, or -1 if it was added
     */
    public final int updateBeaconList(DataBeacon inputBeacon) {
        synchronized (beacons) {
            boolean match = false;
            DataBeacon existBeacon = null;
            int index = -1;
            for (index = 0; index < beacons.size(); index++) {
                existBeacon = beacons.get(index);
                if (BeaconUtil.getInstance().isSameBeacon(existBeacon, inputBeacon)) {
                    match = true;
                    break;
                }
            }
            //add to beacon list if it does not exist
            if (!match) {
                index = -1;
                synchronized (inputBeacon) {
                    inputBeacon.updateZones(BeaconRange.Unknown);
                    inputBeacon.clearRssiHistory();
                    // Starts a fresh history with the current reading converted by addRssi.
                    inputBeacon.addRssi(inputBeacon.getRssi());
                    beacons.add(inputBeacon);
                }
            } else {
                synchronized (inputBeacon) {
                    inputBeacon.updateZones(beacons.get(index).getRange());
                    inputBeacon.setSent(beacons.get(index).isSent());
                    // Each stored value h is converted back to -h + 100 before addRssi, so addRssi
                    // restores h exactly. For example, 170 becomes -70 and then 170 again. The
                    // current reading is appended after the copied history.
                    for (int i = 0; i < existBeacon.getRssiHistory().size(); i++) {
                        inputBeacon.addRssi(
                                (existBeacon.getRssiHistory().get(i) * -1) + 100);
                    }
                    inputBeacon.addRssi(inputBeacon.getRssi());
                    beacons.set(index, inputBeacon);
                }
            }
            //get the closest beacon
            getStrongestBeacon();
            if (beacons.size() > 100) {
                // Removes whichever entry is last in the current order of beacons.
                beacons.remove(beacons.size() - 1);
            }
            return index;
        }
    }

    /**
     * remove beacon using beacon position.
     * @param pos position of the beacon in the arraylist
     *
     * @return the beacon count after the remove operation
     */
    public final int removeBeaconAt(int pos) {
        synchronized (trackedBeacons) {
            trackedBeacons.remove(pos);
            BroadcastSender.getInstance().sendBeaconDataChange(appContext, trackedBeacons);
        }
        return trackedBeacons.size();
    }

    /**
     * removeBeacon using beacon object.
     * @param beacon data beacon
     *
     * @return the beacon count     after the remove operation
     */
    public final int removeBeacon(DataBeacon beacon) {
        synchronized (trackedBeacons) {
            trackedBeacons.remove(beacon);
            BroadcastSender.getInstance().sendBeaconDataChange(appContext, trackedBeacons);
        }
        return trackedBeacons.size();
    }

    /**
     * clear beacon list trackedBeacons.
     */
    public final void clearBeacons() {
        // Runs under the lock and sends a broadcast, like the other methods that modify the
        // list.
        synchronized (trackedBeacons) {
            trackedBeacons.clear();
            BroadcastSender.getInstance().sendBeaconDataChange(appContext, trackedBeacons);
        }
    }

    /**
     * get beaconCount.
     *
     * @return the beacon count
     */
    public final int getBeaconCount() {
        return trackedBeacons.size();
    }

    /**
     * get the closest beacon.
     *
     * @param maxCount count handed to the comparator
     * @return the bestbeacon
     */
    public final DataBeacon getBestBeacon(int maxCount) {
        DataBeacon bestBeacon = null;
        synchronized (beacons) {
            if (beacons.size() > 0) {
                // Sorts the shared list in place, so the list order changes after every call.
                // maxCount is stored by the comparator but never read.
                Collections.sort(beacons, new AverageRssiComparator(this, maxCount));
                bestBeacon = beacons.get(0);
            }
        }
        return bestBeacon;
    }

    /**
     * get the closest beacon.
     *
     * @return the strongest beacon
     */
    private DataBeacon getStrongestBeacon() {
        DataBeacon closestBeacon = null;
        synchronized (trackedBeacons) {
            if (trackedBeacons.size() > 0) {
                // Sorting in place reorders trackedBeacons, which changes which beacon each index
                // refers to.
                Collections.sort(trackedBeacons, new RssiComparator(this));
                closestBeacon = trackedBeacons.get(0);
            }
        }
        return closestBeacon;
    }

    @Override
    public final String toString() {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < trackedBeacons.size(); i++) {
            log.append("(" + i + ")" + "\n" + getBeacon(i).toString());
            log.append("\n");
            log.append("**********************************************");
            log.append("\n");
        }
        return log.toString();
    }

}
