/*
 * Click handler on the PIN input screen that opens PayPinResetInformationActivity for a result,
 * using request code 1000, when the reset button is clicked.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinInputResetClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputResetClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        // Clicks are ignored after the fragment is destroyed or while Global.canClick() returns
        // false, and clicks on other ids are ignored too.
        if (PayInputPinFragment.isDestroyed(fragment) || !Global.canClick()) {
            return;
        } else {
            int clicked = view.getId();
            if (clicked == PayInputPinFragment.getResetButton(fragment).getId()) {
                Intent wibeePayPinInfoIntent = new Intent(fragment.getActivity(), PayPinResetInformationActivity.class);
                fragment.startActivityForResult(wibeePayPinInfoIntent, 1000);
            }
        }
    }
}
