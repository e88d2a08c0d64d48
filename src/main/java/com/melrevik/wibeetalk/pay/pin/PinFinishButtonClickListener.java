/*
 * Closes the hosting activity when either the cancel button or the OK button of the PIN-finish
 * screen is clicked, so both buttons act the same.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinFinishButtonClickListener implements View.OnClickListener {

    final PaySettingPinFinishFragment fragment;

    PinFinishButtonClickListener(final PaySettingPinFinishFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        // Clicks are dropped on a destroyed fragment or when Global.canClick() returns false.
        if (PaySettingPinFinishFragment.isDestroyed(fragment) || !Global.canClick()) {
            return;
        } else {
            int clicked = view.getId();

            // Views are matched by id, so any other view using this listener is ignored.
            if (clicked == PaySettingPinFinishFragment.getCancelButton(fragment).getId() || clicked == PaySettingPinFinishFragment.getOkButton(fragment).getId()) {
                fragment.getActivity().finish();
            } else {
                return;
            }
        }
    }
}
