/*
 * Pauses message notifications for three hours. It stores a minute-based resume time through
 * PreferenceStore, tells the fragment's settingsHandler when present, and pops the back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PauseThreeHourClickListener implements View.OnClickListener {
    final PopupMessagePauseSettingFragment fragment;

    PauseThreeHourClickListener(PopupMessagePauseSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The value is minutes since the epoch plus 180. For example, with the clock at 7,200,000
        // ms this gives 120 + 180 = 300.
        long d = System.currentTimeMillis() / 60000L + 180L;

        PreferenceStore.getInstance().setNotiPauseTime(this.fragment.getActivity(), d);

        if (this.fragment.settingsHandler != null) {
            this.fragment.settingsHandler.onChanged();
        }

        this.fragment.getFragmentManager().popBackStack();
    }
}
