/*
 * Click handler that calls firstKeypad.a(4) on the PIN fragment unless firstKeypad.d() returns
 * true.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

final class PinButtonClickListener implements View.OnClickListener {
    final IntegrationJoinInputPinFragment fragment;

    PinButtonClickListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the PIN field listeners, it leaves secondKeypad and the input focus untouched.
        if (this.fragment.firstKeypad == null || !this.fragment.firstKeypad.d()) {
            this.fragment.firstKeypad.a(4);
        }
    }
}
