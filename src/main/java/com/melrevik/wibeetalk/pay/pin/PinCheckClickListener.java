/*
 * Click handler for the PIN check screen. A click on the management view opens the PIN reset
 * information screen, and a click on the OK view submits the entered PIN.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinCheckClickListener implements View.OnClickListener {

    final PayCheckPinFragment fragment;

    PinCheckClickListener(final PayCheckPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        // Clicks are ignored once the fragment is destroyed or while Global.canClick() returns
        // false.
        if (PayCheckPinFragment.isDestroyed(fragment) || !Global.canClick()) {
            return;
        } else {
            int clicked = view.getId();
            if (clicked == PayCheckPinFragment.getManagementView(fragment).getId()) {
                Intent wibeePayPinInfoIntent = new Intent(fragment.getActivity(), PayPinResetInformationActivity.class);
                // For this launch, onActivityResult receives 1000 as the request code.
                fragment.startActivityForResult(wibeePayPinInfoIntent, 1000);
            } else if (clicked == PayCheckPinFragment.getOkView(fragment).getId()) {
                PayCheckPinFragment.handleSubmit(fragment);
            }
        }
    }
}
