/*
 * Runs when FileAttachTask finishes. It marks the manager ATTACH_DONE, reports the file count and
 * lets processState move on to uploading.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import java.util.ArrayList;

final class PostFileListUploadCallback implements FileListCallback {

	final PostUploadManager manager;
	
	PostFileListUploadCallback(PostUploadManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onFilesReady(ArrayList<PostFileInfo> infoList) {
		manager.state = UploadState.ATTACH_DONE;

		int numFiles = 0;
		// A null or empty list reports a total of 0, for example a list of 3 reports 3.
		if (infoList != null && infoList.size() > 0) {
			numFiles = infoList.size();
		}
		
		if (manager.listener != null) manager.listener.onStateChanged(
				manager.state,
                10000, 0, 1, numFiles);
		manager.processState();
	}

}
