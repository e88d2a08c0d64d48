/*
 * Refreshes the message settings fragment's views when the display screen confirms, skipping the
 * refresh if that fragment has been detached.
 */
package com.melrevik.wibeetalk.fragments;

final class PopupMessageDisplayCallback implements ConfirmCallback {
    final PopupMessageDisplayOpenClickListener listener;

    PopupMessageDisplayCallback(PopupMessageDisplayOpenClickListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        if (this.listener.fragment.detached) {
            return;
        }

        this.listener.fragment.updateViews();
    }
}
