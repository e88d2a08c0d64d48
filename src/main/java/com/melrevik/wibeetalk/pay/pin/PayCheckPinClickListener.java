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
        // The close button: the listener, when set, hears that the check was left.
        if (fragment.listener != null) {
            fragment.listener.onCancel();
        }
    }
}
