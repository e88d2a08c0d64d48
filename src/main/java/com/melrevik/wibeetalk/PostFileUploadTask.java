package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

/**
 * Uploads the up to three files of a club post to the given bucket off the main thread, then
 * tells the listener how the first file ended.
 */
final class PostFileUploadTask extends AsyncTask {
	final Context context;
	final String fileName1, filePath1, fileName2, filePath2, fileName3, filePath3;
	final String bucketName;
	final PostFileInfo item;
	final TransferCallback listener;

	PostFileUploadTask(Context context, String fileName1, String filePath1, String fileName2, String filePath2,
			String fileName3, String filePath3, String bucketName, PostFileInfo item, TransferCallback listener) {
		this.context = context;
		this.fileName1 = fileName1;
		this.filePath1 = filePath1;
		this.fileName2 = fileName2;
		this.filePath2 = filePath2;
		this.fileName3 = fileName3;
		this.filePath3 = filePath3;
		this.bucketName = bucketName;
		this.item = item;
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return Global.uploadFileInSyncForPost(context, fileName1, filePath1, fileName2, filePath2, fileName3, filePath3, bucketName, item, listener);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener != null) {
			listener.onFileFinished(fileName1, ((Integer) result).intValue());
		}
	}
}
