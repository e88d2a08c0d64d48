package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Empties the phone number input; the null check covers clicks arriving before the view is bound.
 */
final class ClearTextClickListener implements View.OnClickListener {
    final DontalkCallAuthenticationFragment fragment;

    ClearTextClickListener(DontalkCallAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && this.fragment.phoneEdit != null) {
            this.fragment.phoneEdit.setText("");
        }
    }
}
