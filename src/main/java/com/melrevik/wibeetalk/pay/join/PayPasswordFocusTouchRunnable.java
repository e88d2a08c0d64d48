/*
 * Delayed step of the password touch listener: focuses passwordInput and opens the secure keypad
 * with length 4, the same as PayPasswordFocusRunnable.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

final class PayPasswordFocusTouchRunnable implements Runnable {

    final PayPasswordFocusTouchListener touchListener;

    PayPasswordFocusTouchRunnable(PayPasswordFocusTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        touchListener.fragment.passwordInput.requestFocus();
        // secureKeypad may not have been created yet.
        if (touchListener.fragment.secureKeypad != null) {
            // The listener checked isShowing() 100 ms earlier, so show(4) runs here without
            // checking it again.
            touchListener.fragment.secureKeypad.show(4);
        }
    }

}
