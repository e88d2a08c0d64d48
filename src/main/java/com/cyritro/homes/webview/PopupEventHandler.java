/*
 * Bridges popup events to the main view: a close event closes the popup, and a load failure
 * replaces the popup content with the error page bundled in the app assets.
 */
package com.cyritro.homes.webview;

final class PopupEventHandler implements PopupCallback {
    final HomesMainView view;

    PopupEventHandler(HomesMainView view) {
        this.view = view;
    }

    @Override
    public final void onClose() {
        this.view.closePopup();
    }

    @Override
    public final void onFailure() {
        this.view.popupView.loadUrl("file:///android_asset/homes/www/popup_error.html");
    }
}
