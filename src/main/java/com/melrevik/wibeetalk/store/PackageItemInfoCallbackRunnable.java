/*
 * Runnable that reports to an optional PackageItemListener through onCancelled, the same call
 * PackageItemInfoResponseHandler makes when an item-info request fails or is unsuccessful.
 */
package com.melrevik.wibeetalk.store;

final class PackageItemInfoCallbackRunnable implements Runnable {
    final EmoticonStore repository;

    final PackageItemListener callback;

    PackageItemInfoCallbackRunnable(EmoticonStore repository, PackageItemListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
