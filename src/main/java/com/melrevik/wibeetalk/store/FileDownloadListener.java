package com.melrevik.wibeetalk.store;

/**
 * Result callback with no payload, used by both download tasks.
 */
public interface DownloadResultListener2 {
    void onSuccess();
    void onFailure();
}
