/*
 * Runnable whose run only reports false to the given callback, and does nothing when that callback
 * is null.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.ResultCallback;

final class SyncRunnable implements Runnable {
    final ResultCallback callback;
    final PreferenceStore store;

    SyncRunnable(PreferenceStore preferenceStore, ResultCallback resultCallback) {
        this.store = preferenceStore;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
