/*
 * Downloads a URL, or one byte range of it, into a file in the chat directory and reports the
 * outcome to a ChunkDownloadListener. download sends a Range header when rangeStart is above zero,
 * writes at most rangeEnd bytes, and calls onProgress after each write so that the listener can
 * cancel. It returns the number of bytes written, or 0 on error or cancel, and onPostExecute maps
 * a positive result to onDownloadComplete and any other result to onDownloadFailed.
 */
package com.melrevik.wibeetalk.imagecache;

import android.content.Context;

import com.melrevik.wibeetalk.tools.ChatFileTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloadTask extends BackgroundTask {
	final Context context;
	final String fileName;
	final String url;
	final long rangeStart;
	/**
	 * A byte count, not an end offset: rangeStart 1000 with rangeEnd 500 sends bytes=1000-1499.
	 */
	final long rangeEnd;
	final ChunkDownloadListener listener;

	ImageDownloadTask(Context context, String fileName, String url, long rangeStart, long rangeEnd, ChunkDownloadListener listener) {
		this.context = context;
		this.fileName = fileName;
		this.url = url;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return download();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer downCount = (Integer) result;
		if (this.listener != null) {
			if (downCount > 0) {
				this.listener.onDownloadComplete();
			} else {
				this.listener.onDownloadFailed();
			}
		}
	}

	private Integer download() {
		HttpURLConnection connection = null;
		long downLength = 0;
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		File destFile;
		try {
			File cacheDir = ChatFileTask.getChatDir(this.context);
			destFile = new File(cacheDir, this.fileName);
			// The old file is removed before any request, so it is gone even if this download then
			// fails.
			if (destFile.exists()) {
				destFile.delete();
			}
			URL u = new URL(this.url);
			connection = (HttpURLConnection) u.openConnection();
			// With rangeStart 0 no Range header is sent and the status is not checked, so the body
			// is read from its start and still capped at rangeEnd bytes.
			if (this.rangeStart > 0) {
				long endPos = this.rangeStart + this.rangeEnd - 1;
				connection.setRequestProperty("Range", "bytes=" + this.rangeStart + "-" + endPos);
				// A server that ignores Range answers 200 with the whole body, so only 206 is
				// accepted.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					return 0;
				}
			}
			input = new BufferedInputStream(connection.getInputStream());
			output = new BufferedOutputStream(new FileOutputStream(destFile));

			int length = 0;
			byte[] buffer = new byte[8192];
			while ((length = input.read(buffer)) != -1) {
				// never write more than the requested number of bytes
				if (downLength + length > this.rangeEnd) {
					// Cuts the last chunk to rangeEnd minus downLength: with rangeEnd 10000, 8192
					// bytes already written and 8192 more read, only 1808 are written.
					length = (int) (length - (downLength + length - this.rangeEnd));
				}
				int currentLength = length;
				downLength += currentLength;
				output.write(buffer, 0, length);
				// the listener may cancel the download; the partial file is then removed
				if (this.listener != null && this.listener.onProgress(downLength)) {
					if (connection != null) {
						connection.disconnect();
					}
					output.close();
					input.close();
					if (destFile.exists()) {
						File cancelFile = new File(cacheDir, this.fileName + ".$$$");
						destFile.renameTo(cancelFile);
						destFile.delete();
						cancelFile.delete();
					}
					return 0;
				}

				if (downLength >= this.rangeEnd) {
					break;
				}
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or an I/O error, yields 0, and the finally
			// block still closes the connection and streams.
			return 0;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {

				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {

				}
			}
		}
		return (int) downLength;
	}
}
