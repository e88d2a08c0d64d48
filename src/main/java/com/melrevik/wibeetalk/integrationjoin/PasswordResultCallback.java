/*
 * Receives whether a password change finished successfully.
 */
package com.melrevik.wibeetalk.integrationjoin;

public interface PasswordResultCallback {
    void onResult(boolean success);
}
