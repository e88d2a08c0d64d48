package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

/**
 * Callback for the follow-up request made when the login response was neither a success nor an
 * error; the outcome is ignored.
 */
final class LoginRetryResponseHandler implements ApiResponseCallback {
    final LoginResponseHandler loginHandler;
    LoginRetryResponseHandler(LoginResponseHandler handler) {
        super();
        this.loginHandler = handler;
    }

    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (WibeeLoginFragment.access$8400(this.loginHandler.loginFragment)) {
            return;
        }

        WibeeLoginFragment.access$38900(this.loginHandler.loginFragment).setVisibility(View.GONE);
        WibeeLoginFragment.access$40200(this.loginHandler.loginFragment);
    }
}
