/*
 * Reacts to every secure keypad event by enabling the fragment's OK button according to PIN
 * length, and submits the PIN automatically once six digits are in.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.quarira.transkey.SecureKeypadListener;

final class PinInputListener implements SecureKeypadListener {
    final PayBioAuthPinFragment fragment;

    PinInputListener(PayBioAuthPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeypadEvent(int value) {
        // Events that arrive while the keypad is null are ignored.
        if(this.fragment.secureKeypad != null) {
            int count = this.fragment.secureKeypad.getInputLength();
            // Length is rechecked on each event, so deleting back to five digits disables the
            // button again.
            if (count < 6) {
                this.fragment.okButton.setEnabled(false);
            } else {
                // a full PIN is submitted right away
                this.fragment.okButton.setEnabled(true);
                this.fragment.submitPin();
            }
        }
    }
}
