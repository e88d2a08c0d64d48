/*
 * Asks the popup listener to open the shown moim once the activity, destroyed-flag and
 * click-throttle checks pass.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimPopupOpenMoimClickListener implements View.OnClickListener {

    final MoimPopupFragment fragment;

    MoimPopupOpenMoimClickListener(MoimPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null || fragment.destroyed || !Global.canClick()) {
            return;
        }

        if (fragment.popupListener != null) {
            fragment.popupListener.openMoim(fragment.moimIdx);
        }
    }
}
