/*
 * Callback passing a success flag, a string result and an error code.
 */
package com.melrevik.wibeetalk.moim.request;

public interface ErrorStringListener {
    void onStringResultWithCode(boolean success, String string, int errorCode);
}
