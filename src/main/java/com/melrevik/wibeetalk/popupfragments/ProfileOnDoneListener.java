/*
 * Listener with a single no-argument onDone callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnDoneListener {
    void onDone();
}
