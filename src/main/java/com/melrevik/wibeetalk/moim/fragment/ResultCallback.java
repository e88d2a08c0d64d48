/*
 * Single callback that reports, as a boolean, whether an operation succeeded.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface ResultCallback {
    void onResult(boolean z);
}
