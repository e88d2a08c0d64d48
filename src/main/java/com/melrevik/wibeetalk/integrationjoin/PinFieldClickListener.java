/*
 * A click on the first PIN field closes the second keypad if it is open, focuses the first field
 * and shows the first keypad.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

final class PinFieldClickListener implements View.OnClickListener {
    final IntegrationJoinInputPinFragment fragment;

    PinFieldClickListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.firstKeypad != null && this.fragment.firstKeypad.isShowing()) {
            return;
        }
        // Closing the second keypad first leaves only one keypad open.
        if (this.fragment.secondKeypad.isShowing()) {
            this.fragment.secondKeypad.close();
        }
        this.fragment.firstPinInput.requestFocus();
        this.fragment.firstKeypad.show(4);
    }
}
