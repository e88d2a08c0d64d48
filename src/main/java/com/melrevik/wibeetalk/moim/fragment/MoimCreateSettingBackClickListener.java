/*
 * Pops the settings fragment off the back stack when back is clicked, unless the click throttle
 * rejects the click or the fragment is already destroyed.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimCreateSettingBackClickListener implements View.OnClickListener {

    final MoimCreateSettingFragment fragment;

    MoimCreateSettingBackClickListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick() || fragment.destroyed) {
            return;
        }

        fragment.getFragmentManager().popBackStack();
    }
}
