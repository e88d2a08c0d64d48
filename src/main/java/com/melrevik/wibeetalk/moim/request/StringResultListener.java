/*
 * Single-method callback that receives one string result, with no status flag.
 */
package com.melrevik.wibeetalk.moim.request;

public interface StringResultListener {
    void onStringResult(String string);
}
