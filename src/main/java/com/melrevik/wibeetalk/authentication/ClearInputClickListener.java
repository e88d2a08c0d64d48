package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Empties the code input; the null check covers clicks arriving before the view is bound.
 */
final class ClearInputClickListener implements View.OnClickListener {
    final DontalkAuthenticationFragment fragment;

    ClearInputClickListener(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && this.fragment.authCodeInput != null) {
            this.fragment.authCodeInput.setText("");
        }
    }
}
