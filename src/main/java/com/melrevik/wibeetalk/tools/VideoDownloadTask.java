package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads one moving picture into the video cache, then tells every callback waiting for that
 * key whether it worked.
 */
final class VideoDownloadTask extends AsyncTask<Void, Void, Boolean> {
	final VideoCache loader;
	final Context context;
	final String videoPath;
	final String url;

	VideoDownloadTask(VideoCache loader, Context context, String videoPath, String url) {
		this.loader = loader;
		this.context = context;
		this.videoPath = videoPath;
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File temp = new File(context.getCacheDir(), VideoCache.md5Hex(videoPath) + ".download");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(videoPath).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			out.close();
			in.close();
			loader.addVideoToCache(videoPath, temp);
			File cached = loader.getVideoFile(videoPath);
			return cached != null && cached.exists();
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
			temp.delete();
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (loader.pendingTasks != null)
			loader.pendingTasks.remove(url);
		ArrayList<VideoCacheCallback> callbacks = loader.listeners.remove(url);
		if (callbacks != null)
			for (VideoCacheCallback callback : callbacks)
				callback.onCacheResult(success);
	}
}
