/*
 * ServiceConnection that wires a bound MusicService into its MusicPlayerBridge. On connect it
 * stores the service, sets bound and requests audio focus; on disconnect it clears bound and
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
	PlayerConnection(MusicPlayerBridge musicplayerbridge)
	{
		super();
		owner = musicplayerbridge;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The cast holds only for the in-process PlayerBinder that MusicService returns.
        PlayerBinder playerbinder = (PlayerBinder)ibinder;
        MusicPlayerBridge bridge = owner;
        MusicService musicservice = playerbinder.service;
        bridge.service = musicservice;
        // bound must be set before requestAudioFocus, which otherwise returns early.
        bridge.bound = true;
        owner.requestAudioFocus();
    }
	public final void onServiceDisconnected(ComponentName componentname)
	{
        MusicPlayerBridge bridge = owner;
        bridge.bound = false;
        bridge.abandonAudioFocus();
	}
}
