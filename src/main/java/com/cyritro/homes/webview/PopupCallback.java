/*
 * Popup events: onClose fires when the popup's close control is clicked, and onFailure fires when
 * a popup page fails to load.
 */
package com.cyritro.homes.webview;

public interface PopupCallback {
    void onClose();

    void onFailure();
}
