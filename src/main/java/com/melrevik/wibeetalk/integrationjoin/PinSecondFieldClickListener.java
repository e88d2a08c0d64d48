/*
 * A click on the second PIN field closes the first keypad if it is open, then focuses the second
 * field and shows its keypad.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

final class PinSecondFieldClickListener implements View.OnClickListener {
    final IntegrationJoinInputPinFragment fragment;

    PinSecondFieldClickListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A click while the second keypad is already open does nothing.
        if (!this.fragment.secondKeypad.isShowing()) {
            if (this.fragment.firstKeypad.isShowing()) {
                this.fragment.firstKeypad.close();
            }
            this.fragment.secondPinInput.requestFocus();
            this.fragment.secondKeypad.show(4);
        }
    }
}
