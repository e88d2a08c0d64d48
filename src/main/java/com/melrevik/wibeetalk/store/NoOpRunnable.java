/*
 * Runnable whose run method does nothing; its constructor only stores the store reference.
 */
package com.melrevik.wibeetalk.store;

final class NoOpRunnable implements Runnable {
    final EmoticonStore repository;
    final Marker marker;

    NoOpRunnable(EmoticonStore repository) {
        this.repository = repository;
        this.marker = null;
    }

    @Override
    public void run() {
    }
}
