/*
 * When the error dialog raised by CertiSendResponseListener closes, reaches the fragment through
 * three outer links and calls onCancel on its authStateHolder, if one is set.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnDismissListener {
    final CertiSendResponseListener outer;

    ErrorDismissListener(CertiSendResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.outer.outer.outer.fragment.authStateHolder != null) {
            this.outer.outer.outer.fragment.authStateHolder.onCancel();
        }
    }
}
