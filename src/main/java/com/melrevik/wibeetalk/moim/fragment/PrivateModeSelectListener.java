/*
 * Selects mode 3 on MoimCreateSettingFragment. It clears the previous selection, marks the third
 * mode button, stores 3 in mode and redraws through updateModeView.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PrivateModeSelectListener implements View.OnClickListener {
    final MoimCreateSettingFragment fragment;

    PrivateModeSelectListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick() && !this.fragment.destroyed) {
        	MoimCreateSettingFragment.clearModeSelection(this.fragment);
            this.fragment.modeThreeButton.setSelected(true);
            this.fragment.mode = 3;
            // updateModeView runs last, so it sees the new mode value.
            this.fragment.updateModeView();
        }
    }
}
