/*
 * Reacts to the agreement checkbox changing. It first lets the fragment recompute its agree-all
 * state, then colours the agreement label #00a8ff when checked and #828282 when unchecked.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.widget.CompoundButton;

final class TermsFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
  final DontalkSignUpTermsFragment fragment;

  TermsFirstCheckListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checkedChanged) {
    fragment.updateAgreeAllState();
    if (checkedChanged) {
      fragment.agreementText.setTextColor(Color.parseColor("#00a8ff"));
    } else {
      fragment.agreementText.setTextColor(Color.parseColor("#828282"));
    }
  }
}
