/*
 * Handles the response to a package info request: a "success" code hands the parsed response to a
 * PackageInfoSaveTask, and any other outcome reports an error to the optional callback.
 */
package com.melrevik.wibeetalk.store;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PackageInfoResponseHandler extends GsonResponseHandler {
    final EmoticonStore repository;

    final PackageDownloadListener callback;

    PackageInfoResponseHandler(EmoticonStore repository, Gson gson, Type type,
                               PackageDownloadListener callback) {
        super(gson, type);
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        final DontalkResponse<PackageInfo> res = (DontalkResponse<PackageInfo>) response;
        if (res != null && res.code != null && res.code.equals("success")) {
            // SERIAL_EXECUTOR runs these save tasks one at a time, in the order they are
            // submitted.
            new PackageInfoSaveTask(this, res).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            if (callback != null) {
                // Null here means the server answered without a success code, while onFailure
                // passes the real exception.
                callback.onDownloadError(null);
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String str) {
        super.onFailure(e, str);
        if (callback != null) {
            callback.onDownloadError(e);
        }
    }
}
