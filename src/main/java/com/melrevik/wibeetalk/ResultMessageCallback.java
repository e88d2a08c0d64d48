/*
 * Callback interface that reports an operation's success flag together with a message string.
 */
package com.melrevik.wibeetalk;

public interface ResultMessageCallback {
    void onComplete(boolean success, String message);
}
