/*
 * Handles the two buttons of the join popup shown after login. Confirm reports onSkip and cancel
 * reports onCreate to the login fragment's callback. Both first drop the press if the fragment's
 * view is gone, and then dismiss the popup.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class JoinPopupHandler implements ConfirmCancelCallback {
    final JoinResponseHandler joinHandler;
    final CustomAlertDialog popup;
    JoinPopupHandler(JoinResponseHandler handler, CustomAlertDialog popup) {
        super();
        this.joinHandler = handler;
        this.popup = popup;
    }

    public final void onConfirm() {
        if (this.joinHandler.loginFragment.viewDestroyed) {
            return;
        }
        if (this.popup != null) {
            this.popup.dismiss();
        }
        // With no callback set, the popup is still dismissed but no outcome is reported.
        if (this.joinHandler.loginFragment.callback == null) {
            return;
        }

        this.joinHandler.loginFragment.callback.onSkip();
    }

    public final void onCancel() {
        if (this.joinHandler.loginFragment.viewDestroyed) {
            return;
        }
        if (this.popup != null) {
            this.popup.dismiss();
        }
        if (this.joinHandler.loginFragment.callback == null) {
            return;
        }

        this.joinHandler.loginFragment.callback.onCreate();
    }
}
