/*
 * Handles a login API result for the login fragment, delivered as a map. If isSuccessResponse
 * holds, the msg entry is shown in a popup whose OK button goes to LoginOkHandler. If
 * isErrorResponse holds, a caution popup appears whose restart button goes to LoginRestartHandler.
 * Any other successful result either requests login again or starts integrated-account login,
 * depending on the fragment's mode. Failures show the msg entry only when it is present and
 * non-empty.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class LoginResponseHandler implements Callback {
    final WibeeLoginFragment loginFragment;
    LoginResponseHandler(WibeeLoginFragment fragment) {
        super();
        this.loginFragment = fragment;
    }

    public final void onResult(boolean success, Map<String, Object> response) {
        // A response that arrives after the fragment's view is gone has nothing to update.
        if (this.loginFragment.viewDestroyed) {
            return;
        }
        this.loginFragment.progressBar.setVisibility(View.GONE);

        // Both the success flag and Global.safeRet(response) must hold; otherwise control falls
        // through to the msg checks below.
        if (success && Global.safeRet(response)) {
            if (WibeeLoginFragment.isSuccessResponse(response)) {
                String text = response.get("msg").toString();

                this.loginFragment.getString(R.string.ok);

                CustomAlertDialog okPopup = new CustomAlertDialog(this.loginFragment.getActivity());
                okPopup.showMessageWithTwoButtons(text, null, null, this.loginFragment.getString(R.string.ok), new LoginOkHandler(this, okPopup));
                okPopup.show();
            } else {
                if (WibeeLoginFragment.isErrorResponse(response)) {
                    String cautionText = this.loginFragment.getString(R.string.auth_caution_popup_text_2);
                    CustomAlertDialog restartPopup = new CustomAlertDialog(this.loginFragment.getActivity());
                    restartPopup.showMessageWithTwoButtons(cautionText, null, null, this.loginFragment.getString(R.string.re_start_button_text), new LoginRestartHandler(this, restartPopup));
                    restartPopup.show();
                } else {
                    // In MODE_EMAIL_INPUT or MODE_INTEGRATION the flag is 1 and login is requested
                    // again with a LoginRetryResponseHandler. Any other mode gives 0 and starts
                    // integrated-account login directly.
                    int retryNeeded = (this.loginFragment.mode == WibeeLoginFragment.MODE_EMAIL_INPUT
                            || this.loginFragment.mode == WibeeLoginFragment.MODE_INTEGRATION) ? 1 : 0;

                    if (retryNeeded != 0) {
                        this.loginFragment.requestModeLogin(new LoginRetryResponseHandler(this));
                    } else {
                        this.loginFragment.startIntegratedAccountLogin();
                    }
                }
            }
        } else if (response == null || response.get("msg") == null || response.get("msg").toString().isEmpty()) {
        } else {
            // This branch is reached only when msg exists and its string form is non-empty. A
            // missing or empty msg ends the call with just the progress bar hidden.
            String message = response.get("msg").toString();
            CustomAlertDialog messagePopup = new CustomAlertDialog(this.loginFragment.getActivity());
            messagePopup.setMessageWithButtons(message, null, null);
            messagePopup.show();
        }
    }
}
