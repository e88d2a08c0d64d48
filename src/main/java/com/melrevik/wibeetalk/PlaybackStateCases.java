/*
 * Static lookup table, filled once when the class loads, that lets switches use the fixed case
 * numbers 1 to 5.
 */
package com.melrevik.wibeetalk;

// Maps each playback state to its case number for switches over the state.
final class PlaybackStateCases {
    /**
     * The array length comes from values(), and each constant minus one is its index; IDLE gets
     * case 1 at IDLE - 1. Slots not set stay 0.
     */
    static final int[] cases = new int[PlaybackState.values().length];

    static {
        // Each store has its own try block, so a NoSuchFieldError for one constant does not stop
        // the rest from being filled.
        try {
            cases[PlaybackState.IDLE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PlaybackState.PREPARED - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PlaybackState.PLAYING - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PlaybackState.PAUSED - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PlaybackState.COMPLETED - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
