/*
 * Click handler that empties the login fragment's idEdit field, unless Global.canClick() returns
 * false.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearFirstFieldClickListener implements View.OnClickListener {
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    ClearFirstFieldClickListener(DontalkSignUpDontalkAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        // A null idEdit makes the click a no-op instead of throwing, and the password field is
        // left untouched.
        if (fragment.idEdit != null) {
            fragment.idEdit.setText("");
        }
    }
}
