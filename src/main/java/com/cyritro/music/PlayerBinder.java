/*
 * Binder that hands the bound MusicService back to the connecting client.
 */
package com.cyritro.music;

import android.os.Binder;

public final class PlayerBinder extends Binder {

	final MusicService service;

    public PlayerBinder(MusicService service) {
       this.service = service;
    }
}
