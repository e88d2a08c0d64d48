/*
 * Receives each secure keypad event and passes its count to the check-PIN fragment's input
 * handler, but only once that fragment holds a keypad.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinCheckKeyCallback implements com.quarira.transkey.SecureKeypadListener {

    final PayCheckPinFragment fragment;

    PinCheckKeyCallback(final PayCheckPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onKeypadEvent(final int count) {
        if (fragment.keyPad != null) {
            PayCheckPinFragment.handleKeyInput(fragment, count);
        }
    }
}
