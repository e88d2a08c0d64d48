package com.melrevik.wibeetalk.pay.pin;

/**
 * Runs later to call show(4) on the check-PIN keypad and refresh the input with -1.
 */
final class PinCheckDelayedHideRunnable implements Runnable {

    final CheckPinClickListener host;

    PinCheckDelayedHideRunnable(final CheckPinClickListener last) {
        super();
        this.host = last;
    }

    @Override
    public void run() {
        // The keypad may still be null if setup failed, so the step is skipped then.
        if (host.fragment.keyPad != null) {
            host.fragment.keyPad.show(4);
            PayCheckPinFragment.handleKeyInput(host.fragment, -1);
        }
    }
}
