package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Runs when OK is tapped on the login success popup.
 */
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

        // This is the same mode check as in LoginResponseHandler, so the OK path ends in the same
        // place as an immediate success.
        int retryNeeded = (WibeeLoginFragment.access$16700(this.loginHandler.loginFragment) == WibeeLoginFragment.MODE_EMAIL_INPUT ||
                WibeeLoginFragment.access$16700(this.loginHandler.loginFragment) == WibeeLoginFragment.MODE_INTEGRATION) ? 1 : 0;

        if (retryNeeded != 0) {
            WibeeLoginFragment.access$7800(this.loginHandler.loginFragment, new LoginOkResponseHandler(this));
        } else {
            WibeeLoginFragment.access$40200(this.loginHandler.loginFragment);
        }
    }
}
