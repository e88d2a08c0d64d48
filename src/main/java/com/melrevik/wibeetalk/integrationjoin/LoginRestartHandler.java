/*
 * Runs when the restart button of the caution popup is pressed. It dismisses the popup, then in
 * email input or integration mode requests a mode login answered by LoginRestartResponseHandler.
 * In other modes it starts integrated account login directly.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginRestartHandler implements SimpleActionCallback {
    final LoginResponseHandler loginHandler;
    final CustomAlertDialog popup;
    LoginRestartHandler(LoginResponseHandler handler, CustomAlertDialog popup) {
        super();
        this.loginHandler = handler;
        this.popup = popup;
    }

    public final void onAction() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        // Same mode test as LoginOkHandler; only the reply handler differs.
        int retryNeeded = (this.loginHandler.loginFragment.mode == WibeeLoginFragment.MODE_EMAIL_INPUT ||
                this.loginHandler.loginFragment.mode == WibeeLoginFragment.MODE_INTEGRATION) ? 1 : 0;

        if (retryNeeded != 0) {
            this.loginHandler.loginFragment.requestModeLogin(new LoginRestartResponseHandler(this));
        } else {
            this.loginHandler.loginFragment.startIntegratedAccountLogin();
        }
    }
}
