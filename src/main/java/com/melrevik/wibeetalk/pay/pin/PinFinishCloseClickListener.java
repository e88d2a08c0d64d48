/*
 * Closes the activity hosting PaySettingPinFinishFragment when the close view is clicked. It acts
 * only if the fragment's isDestroyed check returns false and Global.canClick() returns true.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinFinishCloseClickListener implements View.OnClickListener {
    final PaySettingPinFinishFragment fragment;

    PinFinishCloseClickListener(PaySettingPinFinishFragment paySettingPinFinishFragment) {
        this.fragment = paySettingPinFinishFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!PaySettingPinFinishFragment.isDestroyed(this.fragment) && Global.canClick()) {
            this.fragment.getActivity().finish();
        }
    }
}
