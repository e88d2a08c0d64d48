/*
 * Callback that is told which position was selected, given by index alone.
 */
package com.melrevik.wibeetalk.multiphoto;

public interface ItemSelectCallback {
    void onItemSelected(int position);
}
