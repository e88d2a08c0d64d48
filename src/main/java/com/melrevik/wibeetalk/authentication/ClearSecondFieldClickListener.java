/*
 * Click handler that empties the login fragment's passwordEdit field, unless Global.canClick()
 * returns false.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearSecondFieldClickListener implements View.OnClickListener {
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    ClearSecondFieldClickListener(DontalkSignUpDontalkAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        // A null passwordEdit makes the click a no-op instead of throwing, and the id field is
        // left untouched.
        if (fragment.passwordEdit != null) {
            fragment.passwordEdit.setText("");
        }
    }
}
