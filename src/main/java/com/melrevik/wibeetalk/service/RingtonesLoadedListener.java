package com.melrevik.wibeetalk.service;

import android.media.Ringtone;

import java.util.ArrayList;

/**
 * A callback interface for notifying loading of ringtones.
 */
public interface RingtonesLoadedListener {

    /**
     * Called when ringtones are loaded.
     *
     * @param ringtones A list of loaded ringtones.
     */
    void onRingtonesLoaded(ArrayList<Ringtone> ringtones);
}
