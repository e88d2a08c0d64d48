/*
 * Switches the notification sound on or off and then redraws the settings screen with updateViews.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PopupMessageToggleClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PopupMessageToggleClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This reads the current sound flag and writes its negation. Each tap therefore reverses
        // the last one: true becomes false, and a second tap makes it true again.
        PreferenceStore.getInstance()
                .setSoundEnabled(this.fragment.getActivity(), !PreferenceStore.getInstance().isSoundEnabled(this.fragment.getActivity()));

        this.fragment.updateViews();
    }
}
