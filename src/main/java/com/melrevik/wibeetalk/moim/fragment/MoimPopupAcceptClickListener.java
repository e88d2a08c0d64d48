/*
 * Turns a click on the popup's right button into an accept of the shown moim.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class MoimPopupAcceptClickListener implements View.OnClickListener {

    final MoimPopupFragment fragment;

    MoimPopupAcceptClickListener(MoimPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null || fragment.destroyed || !Global.canClick()) {
            return;
        }

        // The button's action is read from its current text, so the click counts only while the
        // label equals the localized accept string; any other label makes it do nothing.
        if (fragment.getActivity().getString(R.string.wibeetalk_moim_popup_accept_btn).equals(fragment.rightButton.getText().toString())) {
            if (fragment.popupListener != null) {
                fragment.popupListener.accept(fragment.moimIdx);
            }
        }
    }
}
