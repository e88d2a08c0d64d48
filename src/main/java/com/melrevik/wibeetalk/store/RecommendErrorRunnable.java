package com.melrevik.wibeetalk.store;

/**
 * Always reports an error to the recommend listener; a null listener is ignored.
 */
final class RecommendErrorRunnable implements Runnable {
    final EmoticonStore repository;

    final RecommendEmoticonListener callback;

    RecommendErrorRunnable(EmoticonStore repository, RecommendEmoticonListener callback) {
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
