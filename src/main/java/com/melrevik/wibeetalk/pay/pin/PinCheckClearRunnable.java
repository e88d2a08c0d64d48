/*
 * Runnable that empties the PIN check fragment's input field when run, and does nothing if the
 * fragment reports itself destroyed.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinCheckClearRunnable implements Runnable {

    final PayCheckPinFragment fragment;

    PinCheckClearRunnable(final PayCheckPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void run() {
        if (PayCheckPinFragment.isDestroyed(fragment)) {
            return;
        }

        PayCheckPinFragment.getPinInputField(fragment).setText("");
    }
}
