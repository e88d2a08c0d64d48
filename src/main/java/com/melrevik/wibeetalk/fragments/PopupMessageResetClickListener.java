/*
 * Flips the stored LED preference through PreferenceStore.toggleLed, then redraws the settings
 * screen with updateViews.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PopupMessageResetClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PopupMessageResetClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The preference is written first, so updateViews shows the flipped state.
        PreferenceStore.getInstance().toggleLed(this.fragment.getActivity());
        this.fragment.updateViews();
    }
}
