/*
 * Closes the drop-out screen of MoimDropOutFragment by popping the top back-stack entry of its
 * fragment manager, but only when Global.canClick() returns true.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CloseClickListener implements View.OnClickListener {
    final MoimDropOutFragment fragment;

    CloseClickListener(MoimDropOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
