/*
 * Downloads one file on a background thread from the URL in params[0], writing straight to the
 * default emoticon path for the given name, then reports the result to a single optional listener
 * from onPostExecute. Unlike EmoticonDownloadTask, it uses no partial file, no rename and no
 * shared listener map, and it does not treat a zero content length as an error.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileDownloadTask extends AsyncTask<String, Integer, String> {
    final Context context;
    final String fileName;
    final FileDownloadListener listener;

    FileDownloadTask(Context context, String fileName, FileDownloadListener listener) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(String error) {
        // A cancelled task reports nothing and a null listener is skipped; a null error means
        // success.
        if (!isCancelled()) {
            if (listener != null) {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Returns null on success, or else the exception text or HTTP status message; the finally
     * block closes both streams and disconnects on every path, including the early return.
     */
    private String downloadFile(String... params) {
        final String fileURL = params[0];
        InputStream i = null;
        OutputStream o = null;
        HttpURLConnection c = null;
        String error = null;
        try {
            c = (HttpURLConnection) new URL(fileURL).openConnection();
            c.connect();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage();
            }
            final int contentLength = c.getContentLength();
            i = c.getInputStream();
            final File file = new File(EmoticonPackageDownloader.getDefaultEmoticonPath(context, fileName));
            o = new FileOutputStream(file);

            final byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = i.read(data)) != -1) {
                // a cancelled download stops without reporting an error
                if (isCancelled()) {
                    try {
                        o.close();
                        if (i != null) {
                            i.close();
                        }
                    } catch (IOException ignored) {
                    }
                    break;
                }
                total += count;

                if (contentLength > 0) { // only if total length is known
                    // Percent done uses long math; e.g. 1000 of 4000 bytes gives 100000 / 4000 =
                    // 25, and with an unknown length of -1 no progress is sent.
                    publishProgress((int) (total * 100L / contentLength));
                }
                o.write(data, 0, count);
            }
        } catch (Exception e) {
            error = e.toString();
        } finally {
            try {
                if (o != null) {
                    o.close();
                }
                if (i != null) {
                    i.close();
                }
            } catch (IOException ignored) {
            }

            if (c != null) {
                c.disconnect();
            }
        }
        return error;
    }
}
