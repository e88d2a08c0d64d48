/*
 * Runnable that empties the PIN input fragment's second input field, and skips the work if the
 * fragment reports itself destroyed.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinInputClearRunnable implements Runnable {

    final PayInputPinFragment fragment;

    PinInputClearRunnable(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void run() {
        if (PayInputPinFragment.isDestroyed(fragment)) {
            return;
        }

        PayInputPinFragment.getSecondInputField(fragment).setText("");
    }
}
