/*
 * Keypad callback that calls confirmPin() when secondKeypad exists, secondKeypad.d() is true and
 * secondKeypad.g() returns 6; the type argument is ignored.
 */
package com.melrevik.wibeetalk.integrationjoin;

final class PinKeyListener implements com.quarira.transkey.d {
    final IntegrationJoinInputPinFragment fragment;

    PinKeyListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(int type) {
        int fieldLength = 0;
        if (this.fragment.secondKeypad != null && this.fragment.secondKeypad.d()) {
            fieldLength = this.fragment.secondKeypad.g();
        }
        // Example: g() returning 5 leaves fieldLength at 5 and nothing happens; with d() false,
        // fieldLength stays 0.
        if (fieldLength == 6) {
            this.fragment.confirmPin();
        }
    }
}
