/*
 * Listener with a single no-argument onCancel callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnCancelListener {
    void onCancel();
}
