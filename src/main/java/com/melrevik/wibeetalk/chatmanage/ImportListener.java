/*
 * Callbacks that ImportTask delivers on the main thread: start, per-record progress, and a final
 * result code.
 */
package com.melrevik.wibeetalk.chatmanage;

public interface ImportListener {

    public abstract void onStart();

    public abstract void onFinish(int mdepth);

    public abstract void onProgress(int progress, int total);
}
