/*
 * Saves the downloaded item info through the store on a background thread, then delivers the same
 * contents to the handler's callback on the main thread. This way onItemLoaded runs only after
 * saveDownloadedPackageItemInfo has returned.
 */
package com.melrevik.wibeetalk.store;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageItemInfo;

final class PackageItemInfoSaveTask extends AsyncTask<Void, Void, Void> {
    final PackageItemInfoResponseHandler handler;
    final DontalkResponse<PackageItemInfo> res;

    PackageItemInfoSaveTask(PackageItemInfoResponseHandler handler, DontalkResponse<PackageItemInfo> res) {
        this.handler = handler;
        this.res = res;
    }

    @Override
    protected Void doInBackground(Void... params) {
        handler.repository.saveDownloadedPackageItemInfo(handler.context, res.contents);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (handler.callback != null) {
            handler.callback.onItemLoaded(res.contents);
        }
    }

}
