/*
 * Single no-argument callback interface used to signal that an action happened.
 */
package com.melrevik.wibeetalk.authentication;

public interface ActionCallback {
    public void onAction();
}
