/*
 * Text watcher for the login id field. After each edit it shows the id clear button while the text
 * is non-empty and hides it (GONE) when the text is empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginIdTextWatcher implements TextWatcher {
  final DontalkSubAccountLoginFragment fragment;

  LoginIdTextWatcher(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    if (editable.length() > 0) {
      this.fragment.idClearButton.setVisibility(View.VISIBLE);
    } else {
      this.fragment.idClearButton.setVisibility(View.GONE);
    }
    // Runs on every edit, whether the field is empty or not, so the login button state follows the
    // current id text.
    this.fragment.updateLoginButton();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
