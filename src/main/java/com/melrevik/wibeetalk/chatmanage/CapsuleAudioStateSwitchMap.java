/*
 * Builds a table that turns each capsule audio state into a case number from 1 to 5, so code can
 * switch on a state by looking it up here.
 */
package com.melrevik.wibeetalk.chatmanage;

final class CapsuleAudioStateSwitchMap {
    static final int[] switchMap;

    static {
        // The table is sized to the number of states, and each entry is indexed by the state
        // constant minus one. A state that is absent at run time raises NoSuchFieldError, which is
        // swallowed, so its slot keeps 0.
        switchMap = new int[CapsuleAudioState.values().length];
        try {
            switchMap[CapsuleAudioState.IDLE - 1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            CapsuleAudioStateSwitchMap.switchMap[CapsuleAudioState.LOADING - 1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            CapsuleAudioStateSwitchMap.switchMap[CapsuleAudioState.PLAYING - 1] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            CapsuleAudioStateSwitchMap.switchMap[CapsuleAudioState.PAUSED - 1] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            CapsuleAudioStateSwitchMap.switchMap[CapsuleAudioState.STOPPED - 1] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
    }
}
