/*
 * Click handler that delegates straight to confirmPin() on the PIN fragment, the same call
 * PinKeyListener makes once secondKeypad.g() returns 6.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

final class PinConfirmClickListener implements View.OnClickListener {
    final IntegrationJoinInputPinFragment fragment;

    PinConfirmClickListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.confirmPin();
    }
}
