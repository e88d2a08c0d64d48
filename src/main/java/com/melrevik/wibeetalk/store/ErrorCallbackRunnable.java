package com.melrevik.wibeetalk.store;

/**
 * Reports failure by passing null for both values; a null listener is ignored.
 */
final class ErrorCallbackRunnable implements Runnable {
    final EmoticonStore repository;

    final StringPairListener callback;

    ErrorCallbackRunnable(EmoticonStore repository, StringPairListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(null, null);
        }
    }
}
