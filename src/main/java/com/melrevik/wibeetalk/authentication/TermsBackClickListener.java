/*
 * Back button of the sign-up terms screen. It forwards to the activity's onBackPressed and does
 * nothing when the fragment has no activity. Unlike the other terms buttons, it does not check
 * Global.canClick.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

final class TermsBackClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  TermsBackClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (fragment.getActivity() == null) {
      return;
    }
    fragment.getActivity().onBackPressed();
  }
}
