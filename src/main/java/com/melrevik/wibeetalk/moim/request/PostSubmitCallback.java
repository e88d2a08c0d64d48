package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Post;

/**
 * PostCallback for the MODE_UPLOAD submit request. It maps success to POSTED and failure to
 * FAILED, reports this to the listener and advances the manager.
 */
final class PostSubmitCallback implements PostCallback {

	final PostUploadManager manager;
	
	PostSubmitCallback(PostUploadManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResult(boolean success, Post result, int numNewEmotions) {
		// Both branches report progress 100 with the file count for both counts. Success uses code
		// 10000, while failure forwards the int argument.
		if (success) {
        	manager.state = UploadState.POSTED;
			if (manager.listener != null) manager.listener.onStateChanged(
					manager.state,
                    10000, 100,
                    (manager.fileInfos != null) ? manager.fileInfos.size() : 0,
                    (manager.fileInfos != null) ? manager.fileInfos.size() : 0);
        } else {
    		manager.state = UploadState.FAILED;
			if (manager.listener != null) manager.listener.onStateChanged(
					manager.state,
                    numNewEmotions, 100,
                    (manager.fileInfos != null) ? manager.fileInfos.size() : 0,
                    (manager.fileInfos != null) ? manager.fileInfos.size() : 0);
        }
		// processState must run after the state change. That call makes POSTED reset the manager
		// and FAILED keep the post as failedPost.
		manager.processState();
	}

}
