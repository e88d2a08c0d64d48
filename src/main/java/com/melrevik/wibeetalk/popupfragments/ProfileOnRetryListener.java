/*
 * Listener with a single no-argument onRetry callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnRetryListener {
    void onRetry();
}
