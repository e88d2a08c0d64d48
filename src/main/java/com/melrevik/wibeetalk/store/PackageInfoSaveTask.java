/*
 * Turns the package info contents into JSON and passes it to GeneralUtils.encryptToBase64 on a
 * background thread. On completion it hands both the contents and the encoded string to the
 * handler's callback.
 */
package com.melrevik.wibeetalk.store;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.tools.GeneralUtils;

final class PackageInfoSaveTask extends AsyncTask<Void, Void, Object> {
    final PackageInfoResponseHandler handler;
    final DontalkResponse<PackageInfo> res;

    PackageInfoSaveTask(PackageInfoResponseHandler handler, DontalkResponse<PackageInfo> res) {
        this.handler = handler;
        this.res = res;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return GeneralUtils.encryptToBase64("<ENCRYPTION_KEY>", handler.repository.gson.toJson(res.contents));
    }

    @Override
    protected void onPostExecute(Object error) {
        super.onPostExecute(error);
        if (handler.callback != null) {
            // doInBackground returns the encoded string, hence the cast; onDownloaded receives the
            // contents alongside it.
            handler.callback.onDownloaded(res.contents, (String) error);
        }
    }

}
