/*
 * Click handler that empties the sub-account login fragment's password field, but only when
 * Global.canClick() allows the click and the field reference is not null.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.EditText;

import com.melrevik.wibeetalk.Global;

/**
 * Clears the password field. SubAccountLoginPasswordTextWatcher then refreshes the login button state.
 */
final class ClearPasswordClickListener implements View.OnClickListener {
  final DontalkSubAccountLoginFragment fragment;

  ClearPasswordClickListener(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (!Global.canClick()) {
      return;
    }
    // The field is read from the fragment at click time, so the handler acts on whatever EditText
    // the fragment holds then.
    EditText passwordEditText = this.fragment.passwordEdit;
    if (passwordEditText != null) {
      passwordEditText.setText("");
    }
  }
}
