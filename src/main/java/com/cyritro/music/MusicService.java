/*
 * Bound service that streams one URL with a MediaPlayer. onBind reads the url, seek seconds and
 * mute flag from the Intent, sets the data source and prepares asynchronously; onPrepared either
 * seeks first, leaving onSeekComplete to start, or starts at once. The state field moves from IDLE
 * through PREPARING to PLAYING, then COMPLETED or ERROR, and is read by MusicPlayerBridge. The
 * player is built in onCreate and released in onDestroy.
 */
package com.cyritro.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MusicService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Handed to clients in onBind; PlayerConnection reads this service back out of it.
     */
    private final IBinder binder = new PlayerBinder(this);
    String url;
    int seekSec;
    int state;
    MediaPlayer player;

    @Override
    public void onCreate() {
    	super.onCreate();
    	url = null;
    	seekSec = 0;
    	state = PlaybackState.IDLE;

    	// This service receives every player callback, so state changes happen in the listener
    	// methods below.
    	MediaPlayer myPlayer = new MediaPlayer();
    	myPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    	myPlayer.setOnPreparedListener(this);
    	myPlayer.setOnSeekCompleteListener(this);
    	myPlayer.setOnBufferingUpdateListener(this);
    	myPlayer.setOnCompletionListener(this);
    	myPlayer.setOnErrorListener(this);
    	myPlayer.setOnInfoListener(this);
    	player = myPlayer;
    }

    @Override
    public void onDestroy() {
    	if(player != null) {
    		// stop only while playing, then reset and release free the player before the field is
    		// cleared.
    		if (player.isPlaying()) {
        		player.stop();
    		}
    		player.reset();
    		player.release();
    	}
    	player = null;
    	super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        String urlStr = intent.getStringExtra("url");
        int secStr = intent.getIntExtra("seekSec", 0);
        boolean muted = intent.getBooleanExtra("isMute", false);

        // A missing or empty url leaves the player idle but still returns the binder, so the
        // client binds anyway.
        if(urlStr != null && !urlStr.isEmpty()) {
            url = urlStr;
            seekSec = secStr;
            // On failure startPlayback has already set ERROR, and mute is not applied.
            if(!startPlayback()) {
                return binder;
            }
            setMute(muted);
            // onPrepared later moves the state on to PLAYING.
            state = PlaybackState.PREPARING;
        }
        return binder;
    }
    private boolean startPlayback() {
        if(url != null && !url.isEmpty()) {
            try {
            	player.setDataSource(url);
            	player.prepareAsync();
                return true;
            }
            catch(Exception error) {            	
            	error.printStackTrace();
            	state = PlaybackState.ERROR;
                return false;
            }
        } else {
            return false;
        }
    }

    public final void setMute(boolean muted)
    {
        // Volume is set per channel on a 0 to 1 scale, so muting keeps the player running
        // silently.
        if(player != null)
            if(muted)
                player.setVolume(0.0F, 0.0F);
            else
                player.setVolume(1.0F, 1.0F);
    }

    public void onPrepared(MediaPlayer mp) {
    	// Example: seekSec 90 seeks to 90000 ms and start waits for onSeekComplete; seekSec is
    	// zeroed so a later prepare does not seek again.
    	if(seekSec > 0) {
    		mp.seekTo(seekSec * 1000);
    		seekSec = 0;
    	} else {
    		mp.start();
    		state = PlaybackState.PLAYING;
    	}
    }

    public void onSeekComplete(MediaPlayer mp) {
    	mp.start();
    	// The seek listener is removed after the first completion, so a later seek neither
    	// restarts playback nor changes state.
    	mp.setOnSeekCompleteListener(null);
    	state = PlaybackState.PLAYING;
    }

    public void onCompletion(MediaPlayer mp) {
    	// COMPLETED makes the bridge's isPlaying false and its position and duration 0.
    	state = PlaybackState.COMPLETED;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
    	(new StringBuilder("onInfo(): what=")).append(what).append(", extra=").append(extra);
    	// Returning false means the info event was not handled here.
    	return false;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
    	state = PlaybackState.ERROR;
    	(new StringBuilder("onError(): what=")).append(what).append(", extra=").append(extra);
    	// Returning false means the error was not handled, so MediaPlayer then calls onCompletion,
    	// which sets COMPLETED.
    	return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
