package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Copies files shared from other apps (content or file uris, or paths) into the app's cache
 * folder off the main thread and hands their local paths to the callback; a file that can't be
 * read is left out.
 */
final class FileTransferTask extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {
	final Context context;
	final FileLoadCallback callback;

	FileTransferTask(Context context, FileLoadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected ArrayList<String> doInBackground(ArrayList<String>... params) {
		ArrayList<String> paths = new ArrayList<String>();
		for (String source : params[0]) {
			if (source == null)
				continue;
			String name = Uri.parse(source).getLastPathSegment();
			File target = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + (name != null ? name.replace('/', '_') : "file"));
			String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
			if (ImageUtils.copyUriToFile(context, path, target.getPath()))
				paths.add(target.getPath());
		}
		return paths;
	}

	@Override
	protected void onPostExecute(ArrayList<String> paths) {
		if (callback != null)
			callback.onLoaded(paths);
	}
}
