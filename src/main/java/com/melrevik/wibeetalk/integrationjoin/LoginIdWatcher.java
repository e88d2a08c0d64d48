/*
 * Watches the login ID field and asks WibeeLoginFragment to refresh its login button state after
 * every edit. Once the view is destroyed it skips the refresh. The before-change and on-change
 * hooks do nothing.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginIdWatcher implements TextWatcher {
    final WibeeLoginFragment fragment;

    LoginIdWatcher(WibeeLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if(this.fragment.viewDestroyed) {
            return;
        }

        this.fragment.updateLoginButtonState();
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
