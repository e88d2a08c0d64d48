/*
 * Flips the stored vibration preference through PreferenceStore.toggleVibration, then redraws the
 * settings screen with updateViews.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PopupMessageOptionClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PopupMessageOptionClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The preference is written first, so updateViews shows the flipped state.
        PreferenceStore.getInstance().toggleVibration(this.fragment.getActivity());
        this.fragment.updateViews();
    }
}
