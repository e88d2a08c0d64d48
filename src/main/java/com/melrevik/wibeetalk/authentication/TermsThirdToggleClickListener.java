/*
 * Tapping this view toggles the fragment's event receive checkbox, which fires any check-change
 * listener on that box. Taps refused by Global.canClick are ignored.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TermsThirdToggleClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  TermsThirdToggleClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (!Global.canClick()) {
      return;
    }
    this.fragment.eventReceiveCheckBox.toggle();
  }
}
