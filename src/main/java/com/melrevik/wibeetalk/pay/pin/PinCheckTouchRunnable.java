/*
 * After the touch delay, calls show(4) on the check-PIN keypad and then the fragment's input
 * handler with -1, and skips both when no keypad exists yet.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinCheckTouchRunnable implements Runnable {

    final PinCheckTouchListener touchListener;

    PinCheckTouchRunnable(final PinCheckTouchListener touchParent) {
        super();
        this.touchListener = touchParent;
    }

    @Override
    public void run() {
        if (touchListener.fragment.keyPad != null) {
            touchListener.fragment.keyPad.show(4);
            PayCheckPinFragment.handleKeyInput(touchListener.fragment, -1);
        }
    }
}
