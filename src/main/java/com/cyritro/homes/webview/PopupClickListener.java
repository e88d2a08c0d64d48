/*
 * Click listener that forwards each click to the PopupCallback's onClose, which PopupEventHandler
 * turns into closing the popup.
 */
package com.cyritro.homes.webview;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
    final HomesPopupView view;
    final PopupCallback listener;

    PopupClickListener(HomesPopupView view, PopupCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onClose();
    }
}
