/*
 * Receives the outcome of the ChatFileTask that AudioPlayer.play starts for a missing audio file,
 * and feeds it back into that player. Depending on the event, it replays, clears state or deletes
 * the partial file.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;

import java.io.File;

final class AudioDownloadCallback implements ChatFileTaskListener {
	final AudioPlayer owner;
	final long id;
	final Context context;
	final String path;
	final String s3Key;

	AudioDownloadCallback(AudioPlayer audioPlayer, long id, Context context, String path, String s3Key) {
		owner = audioPlayer;
		this.id = id;
		this.context = context;
		this.path = path;
		this.s3Key = s3Key;
	}

	@Override
	public final void onProgress(float progress) {
	}

	@Override
	public final void onPrepareCleanup(boolean result) {
		// On success play is entered again with the stored callback; the file now exists, so play
		// takes the local-playback branch instead of downloading.
		if (result) {
			if (owner.callbacks != null && owner.callbacks.size() > 0 && owner.callbacks.get(id) != null)
				owner.play(context, path, s3Key, id, owner.callbacks.get(id).get());
		} else {
			if (owner.getCallback(id) != null)
				owner.getCallback(id).onStop();

			owner.clearState();
		}

		// The task has reported its end either way, so the player drops its reference to it.
		owner.downloadTask = null;
	}

	@Override
	public final void onCancel() {
		// A cancelled download deletes whatever was written at the target path, so a later play
		// does not treat a partial file as complete.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public final void onResult(int result) {
		owner.clearState();

		if (owner.getCallback(id) != null)
			owner.getCallback(id).onError(result);
	}
} // end of class AudioDownloadCallback
