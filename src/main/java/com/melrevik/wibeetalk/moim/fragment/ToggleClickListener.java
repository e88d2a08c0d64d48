/*
 * Flips the selected state of MoimCreateSettingFragment's toggleButton on each accepted click.
 * Clicks are ignored after the fragment is destroyed or when Global.canClick() returns false.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ToggleClickListener implements View.OnClickListener {
    final MoimCreateSettingFragment fragment;

    ToggleClickListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick() && !this.fragment.destroyed) {
            // Either branch sets the opposite of the current isSelected() value.
            if (this.fragment.toggleButton.isSelected()) {
                this.fragment.toggleButton.setSelected(false);
            } else {
                this.fragment.toggleButton.setSelected(true);
            }
        }
    }
}
