/*
 * Selects mode 1 on MoimCreateSettingFragment. It clears the previous selection, marks the first
 * mode button, stores 1 in mode and redraws through updateModeView.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PublicModeSelectListener implements View.OnClickListener {
    final MoimCreateSettingFragment fragment;

    PublicModeSelectListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick() && !this.fragment.destroyed) {
        	// Called before setSelected so the new button is marked after any clearing.
        	MoimCreateSettingFragment.clearModeSelection(this.fragment);
            this.fragment.modeOneButton.setSelected(true);
            this.fragment.mode = 1;
            this.fragment.updateModeView();
        }
    }
}
