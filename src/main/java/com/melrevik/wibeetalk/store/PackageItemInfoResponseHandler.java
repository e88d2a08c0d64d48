/*
 * Handles the response to a package item info request named by requestName and started at
 * startTime. A "success" code hands the parsed response to a PackageItemInfoSaveTask, which
 * receives this handler and through it the store, context and callback. A non-success code and a
 * failed request both end in onCancelled on the optional callback.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PackageItemInfoResponseHandler extends GsonResponseHandler {
    final EmoticonStore repository;
    final Context context;
    final String requestName;
    final long startTime;

    final PackageItemListener callback;

    PackageItemInfoResponseHandler(EmoticonStore repository, Gson gson, Type type, String requestName,
                                   long startTime, PackageItemListener callback, Context context) {
        super(gson, type);
        this.repository = repository;
        this.requestName = requestName;
        this.startTime = startTime;
        this.callback = callback;
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        final DontalkResponse<PackageItemInfo> res = (DontalkResponse<PackageItemInfo>) response;
        final long endTime = System.currentTimeMillis();
        // Builds a timing text from the elapsed time; e.g. startTime 1000 and endTime 1250 give
        // "time : 250ms".
        new StringBuilder().append("requestGetPackageItemInfo(), success : ")
                .append(requestName)
                .append(" time : ")
                .append(endTime - startTime)
                .append("ms");
        if (res != null && res.code != null && res.code.equals("success")) {
            // The serial executor runs save tasks one at a time, in submission order.
            new PackageItemInfoSaveTask(this, res).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            if (callback != null) {
                callback.onCancelled();
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String str) {
        super.onFailure(e, str);
        new StringBuilder().append("requestGetPackageItemInfo(), failure : ").append(requestName);
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
