/*
 * Downloads one emoticon package file on a background thread to a partial path, and in the finally
 * block renames it into the emoticon directory when there was no error and no cancel. The
 * listeners for the task live in EmoticonPackageDownloader's static map, keyed by this task.
 * onPostExecute runs them on the main thread with the error text the download returned, then
 * removes the task from that map and from the by-id map.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class EmoticonDownloadTask extends AsyncTask<String, Integer, String> {
    final Context context;
    final PackageItemInfo itemInfo;

    EmoticonDownloadTask(Context context, PackageItemInfo itemInfo) {
        this.context = context;
        this.itemInfo = itemInfo;
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadPackageFile(params);
    }

    @Override
    protected void onPostExecute(String error) {
        // These are the listeners registered for this task; a null error means success, and any
        // text, such as an HTTP status message, means failure.
        final ArrayList<FileDownloadListener> listeners = EmoticonPackageDownloader.listenersByTask.get(this);
        if (!isCancelled()) {
            if (listeners != null) {
                if (error == null) {
                    for (final FileDownloadListener listener : listeners) {
                        listener.onSuccess();
                    }
                } else {
                    for (final FileDownloadListener listener : listeners) {
                        listener.onFailure();
                    }
                }
            }
        }
        // Both entries are removed whatever the outcome, so the maps do not keep the finished
        // task.
        EmoticonPackageDownloader.listenersByTask.remove(this);
        EmoticonPackageDownloader.downloadTasksById.remove(itemInfo.getItemId());
    }

    /**
     * Takes the URL as params[0] and returns null on success or a text describing the failure;
     * every path, including the early returns, still runs the finally block that closes the
     * streams and disconnects.
     */
    private String downloadPackageFile(String... params) {
        final String fileURL = params[0];
        InputStream i = null;
        OutputStream o = null;
        HttpURLConnection c = null;
        String error_string = null;
        try {
            c = (HttpURLConnection) new URL(fileURL).openConnection();
            c.connect();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage();
            }
            final int contentLength = c.getContentLength();
            // A length of zero is rejected, while -1, meaning the server sent no length, is let
            // through and only skips progress.
            if (contentLength == 0) {
                return "error";
            }
            i = c.getInputStream();

            final File file = new File(EmoticonPackageDownloader.getPartialFilePath(context, itemInfo.getItemFileName()));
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
                    // Progress is a percent computed in long so that total times 100 cannot
                    // overflow an int; e.g. 2048 of 8192 bytes gives 204800 / 8192 = 25.
                    publishProgress((int) (total * 100L / contentLength));
                }
                o.write(data, 0, count);
            }
        } catch (Exception e) {
            error_string = e.toString();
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

            // This runs even after an error or cancel; only a complete download is moved into
            // place, and a partial file is deleted.
            File file = new File(EmoticonPackageDownloader.getPartialFilePath(context, itemInfo.getItemFileName()));
            if (file.exists()) {
                if (error_string == null && !isCancelled()) {
                    File renameFile = new File(EmoticonPackageDownloader.getEmoticonDirectory(context, itemInfo.getItemFileName()));
                    file.renameTo(renameFile);
                }
                // After a successful rename the source path is gone, so this delete only matters
                // when the rename failed or was skipped.
                file.delete();
            }
        }
        return error_string;
    }

}
