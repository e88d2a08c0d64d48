package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Starts login by calling requestLogin on the fragment. It does nothing when the fragment is
 * detached or taps are throttled.
 */
final class SubAccountLoginSubmitClickListener implements View.OnClickListener {
  final DontalkSubAccountLoginFragment fragment;

  SubAccountLoginSubmitClickListener(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (this.fragment.detached) {
      return;
    }
    if (!Global.canClick()) {
      return;
    }
    DontalkSubAccountLoginFragment.requestLogin(this.fragment);
  }
}
