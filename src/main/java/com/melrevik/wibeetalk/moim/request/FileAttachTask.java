/*
 * Background task that prepares the local media of each file entry and then hands the same list to
 * a FileListCallback on the UI thread. PostUploadManager starts it in its ATTACHING state with a
 * PostFileListUploadCallback, which moves the manager to the upload step.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import java.util.ArrayList;

final class FileAttachTask extends AsyncTask<ArrayList<PostFileInfo>, Integer, ArrayList<PostFileInfo>> {

	final PostUploadManager manager;
	Context context;
	FileListCallback callback;

	public FileAttachTask(PostUploadManager manager, Context context, FileListCallback callback) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected ArrayList<PostFileInfo> doInBackground(ArrayList<PostFileInfo>... params) {
		ArrayList<PostFileInfo> fileInfos = params[0];
		// Entries of types 1 and 2 go to prepareImageFile and type 3 goes to prepareVideoFile.
		// Other types pass through untouched, and the list is returned as it was given.
		for (PostFileInfo info : fileInfos) {
			if (info.getFileType() == 1 || 
					info.getFileType() == 2) {
				PostCache.prepareImageFile(manager.context, info);
			} else if (info.getFileType() == 3) {
				PostCache.prepareVideoFile(context, info);
			}
		}
		return fileInfos;
	}
	
	@Override
	protected void onPostExecute(ArrayList<PostFileInfo> result) {
		super.onPostExecute(result);
		// With a null callback the prepared list is dropped.
		if (callback != null) callback.onFilesReady(result);
	}

}
