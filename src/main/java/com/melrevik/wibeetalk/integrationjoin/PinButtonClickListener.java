package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

final class PinButtonClickListener implements View.OnClickListener {
    final IntegrationJoinInputPinFragment fragment;

    PinButtonClickListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The null check lets a null firstKeypad reach show(4), so it must exist before a click.
        if (this.fragment.firstKeypad == null || !this.fragment.firstKeypad.isShowing()) {
            this.fragment.firstKeypad.show(4);
        }
    }
}
