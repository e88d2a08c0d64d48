/*
 * Handles the mode login reply for login responses that were neither success nor error. It ignores
 * the outcome and, if the fragment's view still exists, hides the progress bar and starts
 * integrated account login.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class LoginRetryResponseHandler implements ApiResponseCallback {
    final LoginResponseHandler loginHandler;
    LoginRetryResponseHandler(LoginResponseHandler handler) {
        super();
        this.loginHandler = handler;
    }

    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (this.loginHandler.loginFragment.viewDestroyed) {
            return;
        }

        this.loginHandler.loginFragment.progressBar.setVisibility(View.GONE);
        this.loginHandler.loginFragment.startIntegratedAccountLogin();
    }
}
