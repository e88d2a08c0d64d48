/*
 * Contract for receiving an email string together with an integer mode.
 */
package com.melrevik.wibeetalk.authentication;

public interface SignUpResultListener {
    void onResult(String email, int mode);
}
