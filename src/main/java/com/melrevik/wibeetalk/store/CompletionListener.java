/*
 * Callback interface with a single onComplete method that takes no arguments.
 */
package com.melrevik.wibeetalk.store;

public interface CompletionListener {
    void onComplete();
}
