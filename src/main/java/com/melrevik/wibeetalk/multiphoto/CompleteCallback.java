/*
 * Callback with no arguments, invoked when a view signals completion.
 */
package com.melrevik.wibeetalk.multiphoto;

public interface CompleteCallback {
    void onComplete();
}
