/*
 * Calls show(4) on the first registration keypad when the 100 ms delay from PinInputSetupCallback
 * ends, and does nothing if the fragment was destroyed in the meantime.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinInputSetupRunnable implements Runnable {

    final PinInputSetupCallback owner;

    PinInputSetupRunnable(final PinInputSetupCallback bind) {
        super();
        this.owner = bind;
    }

    @Override
    public void run() {
        if (PayInputPinFragment.isDestroyed(owner.fragment)) {
            return;
        }

        owner.fragment.firstSecureKeypad.show(4);
    }
}
