/*
 * Callback for a view being shown, hidden or reset.
 */
package com.melrevik.wibeetalk.tools;

public interface ViewStateListener {
    void onShow();
    void onHide();
    void onReset();
}
