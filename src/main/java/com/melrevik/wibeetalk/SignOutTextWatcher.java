/*
 * Watches the password field in SignOutActivity. After each edit it hides the wrong-password alert
 * set by SignOutResultCallback, brings back the password line and refreshes the button state.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SignOutTextWatcher implements TextWatcher {
    final SignOutActivity activity;
    SignOutTextWatcher(SignOutActivity activity) {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        this.activity.passwordLine.setVisibility(View.VISIBLE);
        this.activity.wrongPasswordAlert.setVisibility(View.GONE);
        this.activity.updateButtonState();
    }

    /**
     * Only afterTextChanged acts; this method and onTextChanged are required by TextWatcher and do
     * nothing.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
