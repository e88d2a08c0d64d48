/*
 * Runs when the button of the success popup is pressed. It dismisses the popup. In email input or
 * integration mode it requests a mode login, and LoginOkResponseHandler then starts integrated
 * account login. In any other mode it starts integrated account login at once.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginOkHandler implements SimpleActionCallback {
    final LoginResponseHandler loginHandler;
    final CustomAlertDialog popup;
    LoginOkHandler(LoginResponseHandler handler, CustomAlertDialog popup) {
        super();
        this.loginHandler = handler;
        this.popup = popup;
    }

    public final void onAction() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        int retryNeeded = (this.loginHandler.loginFragment.mode == WibeeLoginFragment.MODE_EMAIL_INPUT ||
                this.loginHandler.loginFragment.mode == WibeeLoginFragment.MODE_INTEGRATION) ? 1 : 0;

        if (retryNeeded != 0) {
            // The fragment is not checked for a destroyed view here; the reply handler does that
            // check.
            this.loginHandler.loginFragment.requestModeLogin(new LoginOkResponseHandler(this));
        } else {
            this.loginHandler.loginFragment.startIntegratedAccountLogin();
        }
    }
}
