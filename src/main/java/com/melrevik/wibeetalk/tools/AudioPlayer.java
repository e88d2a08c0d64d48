/*
 * Plays one chat audio clip at a time and keeps listeners per item id as weak references, so a
 * caller's callback can be collected while the player lives. play always resets earlier playback
 * and sets currentId and pendingId. It then either starts a ChatFileTask whose
 * AudioDownloadCallback calls play again after download, or prepares and starts a MediaPlayer
 * synchronously. After preparation, PlaybackPreparedListener starts a Timer whose ticks reach
 * PlaybackProgressHandler for progress reports. PlaybackCompletionListener or reset tears the
 * player, timer and state down.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;

public final class AudioPlayer {
    MediaPlayer player = null;
    Timer timer = null;
    Handler handler = null;
    /**
     * -1 means no item; otherwise the id being played or downloaded, used to look up its listener.
     */
    long currentId = -1L;
    /**
     * Set together with currentId in play and set back to -1 by PlaybackPreparedListener, so a
     * value other than -1 means the item is still downloading or preparing.
     */
    long pendingId = -1L;
    /**
     * Milliseconds left in the clip, refreshed on each progress tick; -1 when idle.
     */
    long remainingTime = -1L;
    ChatFileTask downloadTask = null;

    /**
     * Map values are weak references, so a lookup can find the key yet get null from the
     * reference.
     */
    HashMap<Long, WeakReference<AudioPlaybackCallback>> callbacks = new HashMap<Long, WeakReference<AudioPlaybackCallback>>();

    public AudioPlayer() {
        // The handler binds to the looper of the thread that constructs this player, so progress
        // callbacks run on that thread.
        handler = new PlaybackProgressHandler(this);
    }

    /**
     * Example: calling play for id 7 while id 3 plays first stops 3 (its listener gets onStop),
     * drops all listeners, then registers only the one for 7.
     */
    public final void play(Context context, String path, String s3Key, long id, AudioPlaybackCallback callback) {
        try {
            reset();

            // An expired key shows a toast and returns after reset, leaving the player idle with
            // ids at -1.
            if ("expired".equals(s3Key)) {
                Toast.makeText(context, context.getString(R.string.dontalk_content_expire_caution),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            currentId = id;
            pendingId = id;

            // Registered after reset because reset clears every listener; a null callback leaves
            // the id without one.
            putCallback(id, callback);

            File file = new File(path);
            // With a missing file and a key, the download replaces any earlier one and play
            // returns; without a key it returns with nothing started.
            if (file.exists() == false) {
                if (s3Key != null) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                        downloadTask = null;
                    }
                    downloadTask = new ChatFileTask(context, new AudioDownloadCallback(this, id, context, path, s3Key));
                    if (this.getCallback(id) != null)
                        this.getCallback(id).onPrepare();
                    downloadTask.execute(s3Key);
                }
                return;
            }

            cancelTimer();

            // reset already released and nulled the old player, so a fresh MediaPlayer is created
            // here.
            if (player == null) {
                player = new MediaPlayer();
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);

            player.setOnPreparedListener(new PlaybackPreparedListener(this, id));
            player.setOnCompletionListener(new PlaybackCompletionListener(this));

            // prepare blocks until the source is ready, and playback starts right after it.
            player.prepare();
            player.start();
        } catch (IllegalArgumentException ex) {
            if (getCallback(currentId) != null)
                getCallback(currentId).onStop();
            clearState();
            cancelTimer();
            releasePlayer();
            ex.printStackTrace();
        } catch (SecurityException ex) {
            if (getCallback(currentId) != null)
                getCallback(currentId).onStop();
            clearState();
            cancelTimer();
            releasePlayer();
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            if (getCallback(currentId) != null)
                getCallback(currentId).onStop();
            clearState();
            cancelTimer();
            releasePlayer();
            ex.printStackTrace();
        } catch (IOException ex) {
            if (getCallback(currentId) != null)
                getCallback(currentId).onStop();
            clearState();
            cancelTimer();
            releasePlayer();
            ex.printStackTrace();
        }
    }

    /**
     * stop then release frees the native player; null tells play to build a new one and lets the
     * progress classes detect that it is gone.
     */
    final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * A null timer also makes PlaybackProgressHandler ignore ticks still queued after
     * cancellation.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Replaces any earlier listener for the id; it stays until reset clears all listeners or
     * completion unregisters the current one.
     */
    public final void registerCallback(long id, AudioPlaybackCallback remoteCallback) {
        if (callbacks == null)
            callbacks = new HashMap<Long, WeakReference<AudioPlaybackCallback>>();

        if (callbacks.containsKey(id)) {
            callbacks.remove(id);
        }

        callbacks.put(id, new WeakReference<AudioPlaybackCallback>(remoteCallback));
    }

    public final void unregisterCallback(long id) {
        if (callbacks == null)
            return;

        if (callbacks.size() > 0 && callbacks.containsKey(id)) {
            callbacks.remove(id);
        }
    }

    private void clearCallbacks() {
        if (callbacks == null || callbacks.size() <= 0)
            return;

        callbacks.clear();
    }

    /**
     * Order matters: the listener is looked up by currentId before clearCallbacks empties the map
     * and clearState sets the id to -1, otherwise the stopped item would never get onStop.
     */
    public final void reset() {
        releasePlayer();
        cancelTimer();
        cancelDownload();
        if (getCallback(currentId) != null)
            getCallback(currentId).onStop();
        clearCallbacks();
        clearState();
    }

    /**
     * Example: with currentId 5, stopIfCurrent(5) resets and stopIfCurrent(6) does nothing; -1
     * never matches.
     */
    public final void stopIfCurrent(long id) {
        boolean found = (id != -1L && currentId == id);

        if (found) {
            reset();
        }
    }

    public final long getCurrentId() {
        return currentId;
    }

    public final long getPendingId() {
        return pendingId;
    }

    public final long getRemainingTime() {
        return remainingTime;
    }

    private void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    /**
     * Returns null when there is no map, no entry for the id, or the weak reference has been
     * cleared.
     */
    final AudioPlaybackCallback getCallback(long id) {
        AudioPlaybackCallback cb = null;

        if (callbacks != null && callbacks.size() > 0 && callbacks.containsKey(id)) {
            cb = callbacks.get(id).get();
        }

        return cb;
    }

    /**
     * A null callback is ignored, leaving any existing entry for the id unchanged.
     */
    private void putCallback(long id, AudioPlaybackCallback callback) {
        if (callback == null)
            return;

        synchronized (callbacks) {
            if (callbacks == null)
                callbacks = new HashMap<Long, WeakReference<AudioPlaybackCallback>>();

            if (callbacks.containsKey(id))
                callbacks.remove(id);

            callbacks.put(id, new WeakReference<AudioPlaybackCallback>(callback));
        }
    }

    /**
     * Resets only the ids and remaining time; player, timer and listeners are left for the caller
     * to handle.
     */
    public final void clearState() {
        currentId = -1L;
        pendingId = -1L;
        remainingTime = -1L;
    }
}
