package com.kt.beacon.data;

/**
 * Enum class of beacon transition type.
 *
 */
public enum TransitionType {
    /**
     * updateZones sets ENTER, LEAVE, INNER and NONE, using NONE for the proximity entry.
     */
    ENTER,
    LEAVE,
    INNER,
    NONE
}
