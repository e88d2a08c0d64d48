/*
 * Watches the confirm keypad and submits the PIN when that keypad is showing and holds exactly six
 * digits.
 */
package com.melrevik.wibeetalk.pay.pin;

final class PinInputCompleteCallback implements com.quarira.transkey.SecureKeypadListener {

    final PayInputPinFragment fragment;

    PinInputCompleteCallback(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onKeypadEvent(final int count) {
        // Stays 0 when the confirm keypad is missing or hidden, so no submit can happen then.
        int currentLen = 0;
        if (fragment.secondSecureKeypad != null && fragment.secondSecureKeypad.isShowing()) {
            currentLen = fragment.secondSecureKeypad.getInputLength();
        }

        // Six matches the length the keypad was built with; for example, five entries leave
        // currentLen at 5 and nothing happens.
        if (currentLen == 6) {
            fragment.submitPin();
        }
    }
}
