/*
 * Handles touches on the PIN input. While the secure keypad is showing, it returns false so the
 * touch is not consumed. On ACTION_DOWN it focuses the input, scrolls to the bottom, shows the
 * keypad with argument 4 and consumes the event.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.MotionEvent;
import android.view.View;

/**
 * 비밀번호 화면의 비밀번호 입력 창 터치 리스너
 * 
 *
 */
final class PinFragmentTouch implements View.OnTouchListener {

  final PayBioAuthPinFragment fragment;

  PinFragmentTouch(final PayBioAuthPinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(final View v, final MotionEvent event) {

    if (this.fragment.secureKeypad != null && this.fragment.secureKeypad.isShowing()) {
      return false;
    }

    if (event.getAction() == MotionEvent.ACTION_DOWN) {

      PayBioAuthPinFragment.getPinInput(this.fragment).requestFocus();

      PayBioAuthPinFragment.getScrollView(this.fragment).fullScroll(View.FOCUS_DOWN);
      if (this.fragment.secureKeypad != null) {
        this.fragment.secureKeypad.show(4);
      }

      return true;
    } else {
      return false;
    }
  }
}
