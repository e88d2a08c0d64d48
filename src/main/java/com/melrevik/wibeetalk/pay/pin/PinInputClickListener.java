/*
 * Click handler that calls the input fragment's submitPin on any click, with no view id check and
 * no destroyed check.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PinInputClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        fragment.submitPin();
    }
}
