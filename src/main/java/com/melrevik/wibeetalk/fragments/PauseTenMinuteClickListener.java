/*
 * Handles the ten-minute pause choice. It writes -10 as the pause time, informs the fragment's
 * settingsHandler if one exists, and pops the back stack to close the screen.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PauseTenMinuteClickListener implements View.OnClickListener {
    final PopupMessagePauseSettingFragment fragment;

    PauseTenMinuteClickListener(PopupMessagePauseSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the hour choices, this stores the constant -10 and does not read the current
        // time.
        PreferenceStore.getInstance().setNotiPauseTime(this.fragment.getActivity(), -10L);

        if (this.fragment.settingsHandler != null) {
            this.fragment.settingsHandler.onChanged();
        }

        this.fragment.getFragmentManager().popBackStack();
    }
}
