/*
 * Flips the stored popup preference through PreferenceStore.togglePopup, then redraws the settings
 * screen with updateViews.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PopupMessageClearClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PopupMessageClearClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The store is changed before updateViews runs, so the redraw reads the new value.
        PreferenceStore.getInstance().togglePopup(this.fragment.getActivity());
        this.fragment.updateViews();
    }
}
