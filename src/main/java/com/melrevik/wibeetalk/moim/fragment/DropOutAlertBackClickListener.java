/*
 * When Global.canClick allows the click, pops the fragment manager's back stack of a
 * MoimDropOutAlertFragment, taking the alert off screen.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class DropOutAlertBackClickListener implements View.OnClickListener {
    final MoimDropOutAlertFragment fragment;

    DropOutAlertBackClickListener(MoimDropOutAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
