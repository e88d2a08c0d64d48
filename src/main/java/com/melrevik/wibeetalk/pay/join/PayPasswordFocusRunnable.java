/*
 * Runs 100 ms after a password-field click. It focuses passwordInput and opens the secure keypad
 * with length 4, reaching the fragment through the listener that posted it.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

final class PayPasswordFocusRunnable implements Runnable {

    final PayPasswordFocusClickListener clickListener;

    PayPasswordFocusRunnable(PayPasswordFocusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.fragment.passwordInput.requestFocus();
        // Skipped while secureKeypad has not been created yet.
        if (clickListener.fragment.secureKeypad != null) {
            // Length 4 matches the value PayJoinPasswordCallback configures and the minimum the
            // submit listener checks.
            clickListener.fragment.secureKeypad.show(4);
        }
    }

}
