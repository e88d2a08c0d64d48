/*
 * Receives a password string once the user has entered it.
 */
package com.melrevik.wibeetalk.authentication;

public interface PasswordEntryListener {
    void onPasswordEntered(String password);
}
