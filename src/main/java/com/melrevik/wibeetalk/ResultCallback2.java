/*
 * Callback carrying a success flag and a message string when an operation completes.
 */
package com.melrevik.wibeetalk;

public interface ResultCallback2 {
    void onComplete(boolean success, String message);
}
