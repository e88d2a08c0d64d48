/*
 * Success or failure callback that download tasks call after finishing.
 */
package com.melrevik.wibeetalk.store;

public interface FileDownloadListener {
    void onSuccess();
    void onFailure();
}
