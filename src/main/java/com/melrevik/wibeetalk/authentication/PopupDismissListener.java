/*
 * When the popup shown by ApiPopupResponseListener closes, calls onCancel on the fragment's
 * authStateHolder, if one is set, so dismissing the message reports cancellation.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ApiPopupResponseListener outer;

    PopupDismissListener(ApiPopupResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.outer.fragment.authStateHolder != null) {
            this.outer.fragment.authStateHolder.onCancel();
        }
    }
}
