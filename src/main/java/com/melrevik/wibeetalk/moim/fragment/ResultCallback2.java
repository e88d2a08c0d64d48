/*
 * Single-method callback that reports a boolean result.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface ResultCallback2 {
    public void onResult(boolean result);
}
