/*
 * Object exposed to a WebView's JavaScript that drives MusicService playback by binding and
 * unbinding the service. play binds with an Intent carrying the url, seek seconds and mute flag,
 * and PlayerConnection stores the service, sets bound and requests audio focus once connected.
 * Audio focus changes toggle muting through applyMute, which records the choice in muted so the
 * next play passes it on. The query methods report seconds and return false or 0 whenever the
 * bridge is not bound.
 */
package com.cyritro.music;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.webkit.JavascriptInterface;

public final class MusicPlayerBridge implements AudioManager.OnAudioFocusChangeListener {
	/**
	 * One connection object serves every bind and unbind, so each unbindService matches the
	 * earlier bindService.
	 */
	private ServiceConnection connection = new PlayerConnection(this);
	MusicService service;
    Context context;
    /**
     * Set true only by PlayerConnection on connect; cleared by stop, by play before rebinding, and
     * on disconnect.
     */
    boolean bound;
    boolean muted;

    public MusicPlayerBridge(Context context) {
        this.context = context;
        bound = false;
        muted = false;
    }

    public void onAudioFocusChange(int focusState) {
    	switch (focusState) {
    	  case AudioManager.AUDIOFOCUS_GAIN:
    	    applyMute(false);
    	    break;
    	  case AudioManager.AUDIOFOCUS_LOSS:
    	  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
    	    applyMute(true);
    	    break;
    	  // Ducking is ignored, so playback keeps its volume.
    	  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
    		  break;
    	  default:
    		  break;
    	}
    }

    public final void requestAudioFocus() {
        // Does nothing until the service connection has set bound.
        if(!bound) {
            return;
        }
        AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int result = mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (bound) {
                applyMute(false);
            }
        }
    }

    public final void abandonAudioFocus() {
        // Called on disconnect; stop and play do not call it.
        AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(this);
    }

    private void applyMute(boolean muted) {
        this.muted = muted;
        // When not bound only the flag is stored; play forwards it through the isMute extra.
        if(bound) {
            service.setMute(muted);
        }
    }

    @JavascriptInterface
    public final void logMessage(String message) {
    }

    @JavascriptInterface
    public final void play(final String url, final int seekSec) {
        // Any earlier binding is released before binding again with the new url and seek position.
        if(bound) {
            bound = false;
            context.unbindService(connection);
        }
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("url", url);
        intent.putExtra("seekSec", seekSec);
        if(muted) {
        	intent.putExtra("isMute", true);
        } else {
        	intent.putExtra("isMute", false);
        }
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @JavascriptInterface
    public final void stop() {
        if(bound) {
            bound = false;
            context.unbindService(connection);
        }
    }

    @JavascriptInterface
    public final boolean isPlaying() {
        // PREPARING counts as playing, so the page sees a pending start as playing.
        boolean result = bound && (service.state == PlaybackState.PREPARING || service.state == PlaybackState.PLAYING);
        return result;
    }

    @JavascriptInterface
    public final int getCurrentPosition() {
        int result;
        if(!bound || service.state != PlaybackState.PLAYING) {
            result = 0;
        } else {
            // MediaPlayer reports milliseconds and integer division truncates, e.g. 61500 ms gives
            // 61.
            result = service.player.getCurrentPosition() / 1000;
        }
        return result;
    }

    @JavascriptInterface
    public final int getDuration() {
        int result;
        if(!bound || service.state != PlaybackState.PLAYING) {
            result = 0;
        } else {
            // Same truncation as getCurrentPosition; any state other than PLAYING, including
            // PREPARING, yields 0.
            result = service.player.getDuration() / 1000;
        }
        return result;
    }
}
