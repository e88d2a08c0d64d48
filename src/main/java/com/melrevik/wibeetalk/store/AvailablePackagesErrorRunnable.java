/*
 * Runs the error path of a package-list load: when run, it calls the listener's onError, or does
 * nothing if no listener was given.
 */
package com.melrevik.wibeetalk.store;

final class AvailablePackagesErrorRunnable implements Runnable {
        final EmoticonStore store;
        final AvailablePackagesListener listener;

        AvailablePackagesErrorRunnable(EmoticonStore store, AvailablePackagesListener listener) {
                this.store = store;
                this.listener = listener;
        }

        @Override
        public final void run() {
                if (listener != null) {
                        listener.onError();
                }
        }
}
