/*
 * Empties the password field when the clear button is tapped, provided Global.canClick allows the
 * click and the field exists.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordClearClickListener implements View.OnClickListener {
    final DontalkAccountAvailablePasswordCheckFragment fragment;

    PasswordClearClickListener(DontalkAccountAvailablePasswordCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            if (this.fragment.passwordEdit != null) {
                this.fragment.passwordEdit.setText("");
            }
        }
    }
}
