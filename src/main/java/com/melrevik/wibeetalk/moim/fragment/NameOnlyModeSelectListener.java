/*
 * Selects mode 2 on MoimCreateSettingFragment. It clears the previous selection, marks the second
 * mode button, stores 2 in mode and redraws through updateModeView.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class NameOnlyModeSelectListener implements View.OnClickListener {
    final MoimCreateSettingFragment fragment;

    NameOnlyModeSelectListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick() && !this.fragment.destroyed) {
        	// Called before setSelected so the new button is marked after any clearing.
        	MoimCreateSettingFragment.clearModeSelection(this.fragment);
            this.fragment.modeTwoButton.setSelected(true);
            this.fragment.mode = 2;
            this.fragment.updateModeView();
        }
    }
}
