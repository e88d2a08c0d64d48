/*
 * Delayed step of the password click that focuses passwordInput and then calls a(4) on
 * secureKeypad.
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
        // secureKeypad is read when this runs, 100 ms after the click, not when it was scheduled.
        clickListener.fragment.secureKeypad.a(4);
    }

}
