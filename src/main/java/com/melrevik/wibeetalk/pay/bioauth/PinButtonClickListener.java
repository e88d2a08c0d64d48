/*
 * Forwards taps on the PIN fragment's OK button to submitPin and ignores taps on any other view.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinButtonClickListener implements View.OnClickListener {

    final PayBioAuthPinFragment fragment;

    PinButtonClickListener(PayBioAuthPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A tap is dropped while the global click gate is closed or while the fragment is detached
        // from its activity.
        if(Global.canClick() && this.fragment.getActivity() != null) {
            int id = view.getId();
            if(id == this.fragment.okButton.getId()) {
                this.fragment.submitPin();
                return;
            }
        }
    }
}
