/*
 * Touch version of the password focus listener: on ACTION_DOWN, when the keypad is missing or
 * hidden, it posts PayPasswordFocusTouchRunnable for 100 ms later and consumes the touch.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PayPasswordFocusTouchListener implements View.OnTouchListener {

    final PayInputAccountInformationFragment fragment;

    PayPasswordFocusTouchListener(PayInputAccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The soft keyboard is hidden on every touch event, including moves and touches while the
        // keypad is already showing.
        Global.hideSoftKeyboard(fragment.getActivity());
        if (fragment.secureKeypad == null || !fragment.secureKeypad.isShowing()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.passwordInput.postDelayed(new PayPasswordFocusTouchRunnable(this), 100);
                return true;
            }
        }
        // Returning false leaves the event to the field's normal handling.
        return false;
    }

}
