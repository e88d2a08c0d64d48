/*
 * Callback that receives a page position and an error code for that page.
 */
package com.melrevik.wibeetalk.multiphoto;

public interface PositionCallback {
    void onPositionChanged(int position, int error);
}
