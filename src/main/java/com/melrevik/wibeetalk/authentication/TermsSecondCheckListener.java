/*
 * Reacts to the policy checkbox changing. It first lets the fragment recompute its agree-all
 * state, then colours the policy label #00a8ff when checked and #828282 when unchecked.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.widget.CompoundButton;

final class TermsSecondCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final DontalkSignUpTermsFragment fragment;

  TermsSecondCheckListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checkedChanged) {
    fragment.updateAgreeAllState();
    if (checkedChanged) {
      fragment.policyText.setTextColor(Color.parseColor("#00a8ff"));
    } else {
      fragment.policyText.setTextColor(Color.parseColor("#828282"));
    }
  }
}
