/*
 * Tracks the bridge's binding to MusicService: on connect it takes the service from the
 * PlayerBinder, marks the bridge bound and requests audio focus; on disconnect it clears bound and
 * abandons focus.
 */
package com.cyritro.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerConnection
	implements ServiceConnection
{
	final MusicPlayerBridge owner;
	PlayerConnection(MusicPlayerBridge owner)
	{
		super();
		this.owner = owner;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        owner.service = ((PlayerBinder)ibinder).service;
        owner.bound = true;
        owner.requestAudioFocus();
    }
	public final void onServiceDisconnected(ComponentName componentname)
	{
        owner.bound = false;
        owner.abandonAudioFocus();
	}
}
