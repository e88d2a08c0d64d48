/*
 * Runs a package download in the background. It fetches the URL given as the first execute
 * argument into a temp file and reports percentage progress to the downloader. It then unpacks the
 * archive into the Emoticon folder and deletes the temp file. The result is null on success or
 * cancellation and an error text otherwise. onPostExecute deletes the package if the downloader
 * was canceled; otherwise it passes that text to onDownloadFinished, unless the task was
 * cancelled.
 */
package com.melrevik.wibeetalk.store;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class PackageDownloadTask extends AsyncTask {
	final EmoticonPackageDownloader downloader;
	final PackageInfo info;

	PackageDownloadTask(EmoticonPackageDownloader downloader, PackageInfo info) {
	        this.downloader = downloader;
	        this.info = info;
    }

    @Override
    protected final Object doInBackground(Object[] parms) {
        // The execute arguments must be Strings because the array is cast to String[]; only
        // element 0, the URL, is used.
        return this.downloadToFile((String[])parms);
    }

    @Override
    protected final void onPostExecute(Object result) {
	String content = (String)result;
	if (downloader.canceled) {
		// A cancel through the downloader outranks any result: the package is deleted through the
		// store and onDownloadFinished is skipped.
		EmoticonStore.getInstance().deletePackage(downloader.getActivity(), info.getPackageId(), false);
		return;
	    } else {
		if (!isCancelled()) {
			downloader.onDownloadFinished(content, info.getPackageId());
		    }
		return;
	    }
    }

    @Override
    protected final void onProgressUpdate(Object[] newProgress) {
			Integer[] progress = (Integer[])newProgress;

	EmoticonPackageDownloader.updateDownloaderProgress(downloader, progress[0]);
    }

    private String downloadToFile(String ... params) {
	FileOutputStream output = null;
	InputStream input = null;
	HttpURLConnection connection = null;
	try {
		connection = (HttpURLConnection)new URL(params[0]).openConnection();
		connection.connect();
		// Any status other than 200 stops here and returns text such as "Server returned HTTP 404
		// Not Found" as the error.
		if (connection.getResponseCode() != 200) {
			return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
		    }
		// getContentLength gives -1 when the server sends no length; that value still goes into
		// totalBytes, but progress is then never published.
		int fileLength = connection.getContentLength();
		this.downloader.totalBytes = fileLength;

		input = connection.getInputStream();
		output = new FileOutputStream(EmoticonPackageDownloader.getTempArchivePath(this.downloader.getActivity()));

		byte[] data = new byte[4096];
		long total = 0L;
		int count;
		while ((count = input.read(data)) != -1) {
			// Cancellation, by AsyncTask cancel or by the downloader's flag, is checked once per
			// chunk of up to 4096 bytes; returning null means no error is reported.
			if ((this.isCancelled() | this.downloader.canceled)) {
				try {
					output.close();
					if (input != null) {
						input.close();
					}
				} catch (IOException ignored) {
				}
				if (connection != null) {
					connection.disconnect();
				}
				return null;
			    }
			total += (long)count;
			if (fileLength > 0) {
                            // The product is computed in long so 100 * total cannot overflow int:
                            // 2048 of 8192 bytes gives 25. A result of 0, meaning under 1%
                            // received, is not published.
                            int progress = (int)(100 * total / (long)fileLength);
                            if (progress != 0) {
					this.publishProgress(new Integer[]{Integer.valueOf(progress)});
				    }
			    }
			output.write(data, 0, count);
		    }

		try {
			this.extractZip();
		} finally {
			// The temp archive is deleted whether or not extraction succeeds; an extraction
			// failure then reaches the catch below, and its text becomes the result.
			new File(EmoticonPackageDownloader.getTempArchivePath(this.downloader.getActivity())).delete();
		}

		return null;
	    }
	catch (Exception e) {
		String exceptionMessage = e.toString();
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException ignored) {
		}
		if (connection != null) {
			connection.disconnect();
		}
		return exceptionMessage;
	    } finally {
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException ignored) {
                }
		if (connection != null) {
			connection.disconnect();
		    }
	    }
    }

    // Unpacks the downloaded temp zip into the Emoticon folder; failures are passed to the caller.
    private void extractZip() {
        try {
                String ex = ImageLoader.getRootPath(this.downloader.getActivity());
                File ex_dir = new File(ex, "Emoticon");
                // Reads emo_temp.zip from the Emoticon folder under the image root path, creating
                // the folder first when it is missing.
                String tempfile = ex_dir.getAbsolutePath() + "/" + "emo_temp.zip";
                if (!ex_dir.isDirectory()) {
                        ex_dir.mkdirs();
                    }
                ZipInputStream zipin = new ZipInputStream(new FileInputStream(tempfile));

                try {
                        ZipEntry entry;
                        while ((entry = zipin.getNextEntry()) != null) {
                                String path = ex_dir.getPath() + "/" + entry.getName();
                                // skip entries that would land outside the Emoticon folder
                                if (!new File(path).getCanonicalPath().startsWith(ex_dir.getCanonicalPath() + File.separator)) {
                                        continue;
                                    }
                                if (entry.isDirectory()) {
                                        File normal = new File(path);
                                        if (!normal.isDirectory()) {
                                                normal.mkdirs();
                                            }
                                } else {
                                        // Parent folders are created because a file entry may come
                                        // before its directory entry, or have none.
                                        new File(path).getParentFile().mkdirs();
                                        FileOutputStream fout = new FileOutputStream(path, false);

                                        try {
                                                byte[] e = new byte[1024];

                                                int size;
                                                // read returns -1 at the end of the current entry,
                                                // not of the whole archive, so each file gets only
                                                // its own bytes.
                                                while ((size = zipin.read(e)) != -1) {
                                                        fout.write(e, 0, size);
                                                    }

                                                zipin.closeEntry();
                                            } finally {
                                                fout.close();
                                            }
                                    }
                            }
                    } finally {
                        zipin.close();
                    }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
}
