package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PayCheckPinClickListener implements View.OnClickListener {
    final PayCheckPinFragment fragment;

    PayCheckPinClickListener(PayCheckPinFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The listener may be unset, in which case a click does nothing.
        if (fragment.listener != null) {
            fragment.listener.submitPin();
        }
    }
}
