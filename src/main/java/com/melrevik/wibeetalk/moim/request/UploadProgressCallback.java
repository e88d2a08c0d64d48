/*
 * Relays FileUploadTask events to PostUploadManager. Progress events are posted as runnables
 * through a Handler. Completion moves the manager to UPLOAD_DONE and resumes processState.
 */
package com.melrevik.wibeetalk.moim.request;

import android.os.Handler;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import java.util.ArrayList;

final class UploadProgressCallback implements FileUploadTaskListener {

	final PostUploadManager manager;
	
	UploadProgressCallback(PostUploadManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onProgress(int state, int progress, int maxProgress) {
		// new Handler() binds to the Looper of the calling thread, so the runnable runs on that
		// thread's queue. A thread without a Looper makes the constructor throw.
		Handler handler = new Handler();
		handler.post(new ProgressRunnable(this, state, progress, maxProgress));
	}

	@Override
	public void onProgressPosted(int state, int progress, int maxProgress) {
		Handler handler = new Handler();
		handler.post(new ProgressUpdateRunnable(this, state, progress, maxProgress));
	}

	@Override
	public void onComplete(ArrayList<PostFileInfo> result) {
		// Runs on the calling thread. result.size() serves as both maxProgress and total for the
		// listener, with progress 100.
		manager.state = UploadState.UPLOAD_DONE;
		if (manager.listener != null) manager.listener.onStateChanged(
				manager.state,
                10000, 100, result.size(), result.size());
		manager.processState();
	}

}
