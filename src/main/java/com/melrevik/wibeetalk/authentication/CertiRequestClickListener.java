package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * Requests a new authentication code and locks the retry button until the countdown handler
 * unlocks it.
 */
final class CertiRequestClickListener implements View.OnClickListener {
    final DontalkAuthenticationFragment fragment;

    CertiRequestClickListener(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick()) {
            this.fragment.hideKeyboard();
            // pending guards against a second request while one is outstanding; it is set before
            // requestCertification so a re-entrant click is ignored.
            if (!this.fragment.pending) {
                this.fragment.authCodeInput.setHint(this.fragment.getString(R.string.inputcertino));
                this.fragment.retryButton.setEnabled(false);
                this.fragment.retryButton.setTextColor(Color.parseColor("#d4d4d4"));
                this.fragment.pending = true;
                this.fragment.requestCertification();
            }
        }
    }
}
