/*
 * Handles the reply to the mode login requested by the restart button. It ignores both the success
 * flag and the response: unless the fragment's view is gone, it hides the progress bar and starts
 * integrated account login.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class LoginRestartResponseHandler implements ApiResponseCallback {
    final LoginRestartHandler confirmHandler;
    LoginRestartResponseHandler(LoginRestartHandler handler) {
        super();
        this.confirmHandler = handler;
    }

    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (this.confirmHandler.loginHandler.loginFragment.viewDestroyed) {
            return;
        }

        this.confirmHandler.loginHandler.loginFragment.progressBar.setVisibility(View.GONE);
        this.confirmHandler.loginHandler.loginFragment.startIntegratedAccountLogin();
    }
}
