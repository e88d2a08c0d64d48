package com.kt.beacon.data;

/**
 * Enum class of beacon range.
 *
 */
public enum BeaconRange {
    /**
     * updateZones assigns the first four values from RSSI magnitude, and NONE is never set there.
     */
    Immediately,
    Near,
    Far,
    Unknown,
    NONE
}
