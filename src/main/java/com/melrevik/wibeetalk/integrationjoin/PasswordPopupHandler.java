/*
 * Handles the single button of a login fragment popup. Unless the view is gone, it dismisses the
 * popup and, if a callback is set, reports onCreate to it.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PasswordPopupHandler implements SimpleActionCallback {
    final CustomAlertDialog popup;
    final WibeeLoginFragment loginFragment;
    PasswordPopupHandler(WibeeLoginFragment fragment, CustomAlertDialog popup) {
        super();
        this.loginFragment = fragment;
        this.popup = popup;
    }

    public final void onAction() {
        if (this.loginFragment.viewDestroyed) {
            return;
        }
        if (this.popup != null) {
            this.popup.dismiss();
        }

        if (this.loginFragment.callback == null) {
            return;
        }
        this.loginFragment.callback.onCreate();
    }
}
