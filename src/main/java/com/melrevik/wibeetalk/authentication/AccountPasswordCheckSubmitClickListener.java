/*
 * Submits the typed password for checking when the fragment's confirm button is tapped, but only
 * for a non-empty field and when Global.canClick allows the tap.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountPasswordCheckSubmitClickListener implements View.OnClickListener {
    final DontalkAccountAvailablePasswordCheckFragment fragment;

    AccountPasswordCheckSubmitClickListener(DontalkAccountAvailablePasswordCheckFragment dontalkAccountAvailablePasswordCheckFragment) {
        this.fragment = dontalkAccountAvailablePasswordCheckFragment;
    }

    @Override
    public final void onClick(View v) {
        // Global.canClick gates the tap, and an empty or missing field makes it a no-op, so no
        // request is sent with a blank password.
        if (Global.canClick() && this.fragment.passwordEdit != null && this.fragment.passwordEdit.getText() != null && this.fragment.passwordEdit.getText().length() > 0) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            DontalkAccountAvailablePasswordCheckFragment.requestPasswordCheck(this.fragment);
        }
    }
}
