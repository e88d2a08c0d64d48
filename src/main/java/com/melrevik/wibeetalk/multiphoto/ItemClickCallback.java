/*
 * Callback that receives a tapped view together with its adapter position.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View v, int position);
}
