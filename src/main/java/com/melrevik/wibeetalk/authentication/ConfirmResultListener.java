/*
 * Contract for receiving an account string together with an integer mode.
 */
package com.melrevik.wibeetalk.authentication;

public interface ConfirmResultListener {
    void onResult(String account, int mode);
}
