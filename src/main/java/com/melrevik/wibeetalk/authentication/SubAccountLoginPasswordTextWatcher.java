/*
 * TextWatcher on the sub-account password field that asks the fragment to recompute its login
 * button after every edit, including the clearing done by ClearPasswordClickListener; the before
 * and during hooks are empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

final class SubAccountLoginPasswordTextWatcher implements TextWatcher {
  final DontalkSubAccountLoginFragment fragment;

  SubAccountLoginPasswordTextWatcher(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    this.fragment.updateLoginButton();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
