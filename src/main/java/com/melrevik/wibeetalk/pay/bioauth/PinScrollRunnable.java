/*
 * Scrolls the fragment's scroll view fully and then shows its secure keypad, skipping both when
 * the fragment has no activity.
 */
package com.melrevik.wibeetalk.pay.bioauth;

final class PinScrollRunnable implements Runnable {
    final SecureKeyCallback holder;

    PinScrollRunnable(SecureKeyCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if(this.holder.fragment.getActivity() == null) {
            return;
        }
        this.holder.fragment.scrollView.fullScroll(130);
        this.holder.fragment.secureKeypad.show(4);
    }
}
