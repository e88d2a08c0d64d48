/*
 * Calls show(4) on the check-PIN keypad once the 100 ms delay posted by PinCheckSetupCallback
 * ends, unless the fragment has been destroyed in the meantime.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinCheckShowKeypadRunnable implements Runnable {

    final PinCheckSetupCallback owner;

    PinCheckShowKeypadRunnable(final PinCheckSetupCallback bind) {
        super();
        this.owner = bind;
    }

    @Override
    public void run() {
        if (PayCheckPinFragment.isDestroyed(owner.fragment)) {
            return;
        }

        owner.fragment.keyPad.show(4);
    }
}
