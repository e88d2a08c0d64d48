/*
 * Keeps the event receive label's colour in step with its checkbox.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * Same pattern for the event receive box, which also triggers updateAgreeAllState.
 */
final class TermsThirdCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final DontalkSignUpTermsFragment fragment;

  TermsThirdCheckListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checkedChanged) {
    // The agree-all state is recomputed before the colour changes, on both check and uncheck.
    fragment.updateAgreeAllState();
    // Uses the same #00a8ff and #828282 pair as the agreement and policy labels.
    if (checkedChanged) {
      fragment.eventReceiveText.setTextColor(Color.parseColor("#00a8ff"));
    } else {
      fragment.eventReceiveText.setTextColor(Color.parseColor("#828282"));
    }
  }
}
