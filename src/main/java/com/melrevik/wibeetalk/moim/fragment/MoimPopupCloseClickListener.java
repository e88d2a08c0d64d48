/*
 * Closes the moim popup through its listener. Unlike the other popup buttons, it skips the click
 * throttle and the activity check.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

final class MoimPopupCloseClickListener implements View.OnClickListener {

    final MoimPopupFragment fragment;

    MoimPopupCloseClickListener(MoimPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.popupListener != null) {
            fragment.popupListener.close();
        }
    }
}
