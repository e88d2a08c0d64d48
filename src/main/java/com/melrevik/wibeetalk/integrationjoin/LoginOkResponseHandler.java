/*
 * Handles the reply to the mode login requested from the success popup. It ignores the outcome:
 * unless the fragment's view is gone, it hides the progress bar and starts integrated account
 * login.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class LoginOkResponseHandler implements ApiResponseCallback {
    final LoginOkHandler confirmHandler;
    LoginOkResponseHandler(LoginOkHandler confirm) {
        super();
        this.confirmHandler = confirm;
    }

    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (this.confirmHandler.loginHandler.loginFragment.viewDestroyed) {
            return;
        }

        this.confirmHandler.loginHandler.loginFragment.progressBar.setVisibility(View.GONE);
        this.confirmHandler.loginHandler.loginFragment.startIntegratedAccountLogin();
    }
}
