package com.melrevik.wibeetalk.store;

/**
 * Despite its name, it always reports an error to the recommend listener; a null listener is
 * ignored.
 */
final class CallbackRunnable implements Runnable {
    final EmoticonStore repository;

    final RecommendEmoticonListener callback;

    CallbackRunnable(EmoticonStore repository, RecommendEmoticonListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError();
        }
    }
}
