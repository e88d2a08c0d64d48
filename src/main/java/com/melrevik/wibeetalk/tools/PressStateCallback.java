/*
 * Callback that receives a pressed state as a boolean.
 */
package com.melrevik.wibeetalk.tools;

public interface PressStateCallback {
    public void onPressedChange(boolean pressed);
}
