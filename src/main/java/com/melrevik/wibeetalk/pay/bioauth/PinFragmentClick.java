package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

/**
 * 비밀번호 화면의 인증 버튼 클릭 리스너
 * 
 *
 */
final class PinFragmentClick implements View.OnClickListener {

  final PayBioAuthPinFragment fragment;

  PinFragmentClick(final PayBioAuthPinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {

    // Ignores taps while the keypad is busy. When secureKeypad is null the tap still focuses and
    // scrolls the input.
    if (this.fragment.secureKeypad != null && this.fragment.secureKeypad.isShowing()) {
      return;
    }

    // Focuses the input and scrolls down so the keypad area is visible, then sets keypad state 4.
    PayBioAuthPinFragment.getPinInput(this.fragment).requestFocus();

    PayBioAuthPinFragment.getScrollView(this.fragment).fullScroll(View.FOCUS_DOWN);
    if (this.fragment.secureKeypad != null) {
      this.fragment.secureKeypad.show(4);
    }
  }
}
