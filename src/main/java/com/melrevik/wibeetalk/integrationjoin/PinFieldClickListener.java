/*
 * Click handler for the first PIN field. Unless firstKeypad.d() is true, it calls secondKeypad.f()
 * when secondKeypad.d() is true, then focuses firstPinInput and calls firstKeypad.a(4).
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
        if (this.fragment.firstKeypad != null && this.fragment.firstKeypad.d()) {
            return;
        }
        if (this.fragment.secondKeypad.d()) {
            this.fragment.secondKeypad.f();
        }
        this.fragment.firstPinInput.requestFocus();
        this.fragment.firstKeypad.a(4);
    }
}
