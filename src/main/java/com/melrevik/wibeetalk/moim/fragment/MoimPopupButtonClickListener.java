/*
 * Dispatches a click on the popup's left button by comparing its current label with three
 * localized strings: ignore, request invite or invite. Each match is forwarded to the popup
 * listener with the moim index. Any other label closes the popup.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class MoimPopupButtonClickListener implements View.OnClickListener {

    final MoimPopupFragment fragment;

    MoimPopupButtonClickListener(MoimPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is checked first because the getString calls below need it.
        if (fragment.getActivity() == null || fragment.destroyed || !Global.canClick()) {
            return;
        }

        if (fragment.getActivity().getString(R.string.wibeetalk_moim_popup_ignore_btn).equals(fragment.leftButton.getText().toString())) {
            if (fragment.popupListener != null) {
                fragment.popupListener.ignore(fragment.moimIdx);
            }
        }
        else if (fragment.getActivity().getString(R.string.wibeetalk_moim_popup_request_invite_btn).equals(fragment.leftButton.getText().toString())) {
            if (fragment.popupListener != null) {
                fragment.popupListener.requestInvite(fragment.moimIdx);
            }
        }
        else if (fragment.getActivity().getString(R.string.wibeetalk_moim_popup_invite_btn).equals(fragment.leftButton.getText().toString())) {
            if (fragment.popupListener != null) {
                fragment.popupListener.invite(fragment.moimIdx);
            }
        }
        else {
            if (fragment.popupListener != null) {
                fragment.popupListener.close();
            }
        }
    }
}
