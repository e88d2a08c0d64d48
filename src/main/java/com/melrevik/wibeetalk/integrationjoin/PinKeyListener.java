/*
 * Watches secure keypad events and starts PIN confirmation once the second keypad holds six
 * characters.
 */
package com.melrevik.wibeetalk.integrationjoin;

final class PinKeyListener implements com.quarira.transkey.SecureKeypadListener {
    final IntegrationJoinInputPinFragment fragment;

    PinKeyListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeypadEvent(int type) {
        int fieldLength = 0;
        // While the second keypad is hidden the length stays 0, so input on the first keypad never
        // calls confirmPin.
        if (this.fragment.secondKeypad != null && this.fragment.secondKeypad.isShowing()) {
            fieldLength = this.fragment.secondKeypad.getInputLength();
        }
        if (fieldLength == 6) {
            this.fragment.confirmPin();
        }
    }
}
