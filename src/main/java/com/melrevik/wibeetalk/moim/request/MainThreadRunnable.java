/*
 * Runnable that carries one progress event (post id and byte count) and delivers it to the
 * wrapper's listener when run.
 */
package com.melrevik.wibeetalk.moim.request;

final class MainThreadRunnable implements Runnable {
    final MainThreadListenerWrapper wrapper;
    final String name;
    final long value;

    MainThreadRunnable(MainThreadListenerWrapper wrapper, String name, long value) {
        this.wrapper = wrapper;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void run() {
        // The null check happens at run time, so a wrapper built with a null callback drops the
        // event without error.
        if (this.wrapper.listener != null) {
            this.wrapper.listener.onFileProgress(this.name, this.value);
        }
    }
}
