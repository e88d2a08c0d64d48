/*
 * Receives the result of the login that AccountManageActivityListener starts. It hides the
 * progress indicator on the login fragment in both outcomes. On success it pops one back-stack
 * entry and opens the account screen; on rejection it shows the server's message in a dialog.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class LoginResultCallback implements StringCallback {
    final AccountManageActivityListener listener;

    LoginResultCallback(AccountManageActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAccept(String string) {
        // Does nothing once the activity is destroyed, so a late network reply cannot touch
        // fragments that are gone.
        if (!this.listener.activity.destroyed) {
            ((DontalkSignUpDontalkAccountLoginFragment) this.listener.activity.currentFragment).setProgressVisibility(View.GONE);
            // The pop is queued before showDontalkAccountScreen, so the login entry is removed as
            // the account screen is shown.
            this.listener.activity.getSupportFragmentManager().popBackStack();
            this.listener.activity.showDontalkAccountScreen();
        }
    }

    @Override
    public final void onReject(String string) {
        if (!this.listener.activity.destroyed) {
            ((DontalkSignUpDontalkAccountLoginFragment) this.listener.activity.currentFragment).setProgressVisibility(View.GONE);
            // An empty or null rejection text only hides the progress, leaving the user on the
            // login form.
            if (string != null && string.length() > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(this.listener.activity);
                dialog.setMessageWithButtons(string, null, null);
                dialog.show();
            }
        }
    }
}
