package com.kt.beacon.data;

/**
 * Class of Zone state to check beacon zone state.
 *
 */
public final class ZoneState {

    /** beacon range. */
    public BeaconRange range;
    /** transition type. */
    public TransitionType transition;

    /**
     * Instantiates a new ZoneState.
     */
    public ZoneState() {
    }

    /**
     * Instantiates a new ZoneState.
     *
     * @param range beacon range
     *
     * @param transition transition type
     */
    public ZoneState(BeaconRange range, TransitionType transition) {
        // Either field may be null. The no-argument constructor leaves both null, and updateZones
        // may pass a null old range.
        this.range = range;
        this.transition = transition;
    }
}
