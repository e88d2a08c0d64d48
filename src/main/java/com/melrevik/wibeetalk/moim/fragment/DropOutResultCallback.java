/*
 * Declares a single callback method, onResult, that receives a boolean result.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface DropOutResultCallback {
    public void onResult(boolean result);
}
