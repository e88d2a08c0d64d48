/*
 * Listener for a file upload task that reports upload progress, posting progress and the final
 * PostFileInfo list.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import java.util.ArrayList;

public interface FileUploadTaskListener {
	void onProgress(int code, int progress, int maxProgress);
	void onProgressPosted(int code, int postProgress, int totalPost);
	void onComplete(ArrayList<PostFileInfo> postFileInfo);
}
