/*
 * Pauses message notifications for one hour. The click stores a resume time through
 * PreferenceStore, tells the fragment's settingsHandler if one is set, and pops the back stack to
 * close the pause screen.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PauseOneHourClickListener implements View.OnClickListener {
    final PopupMessagePauseSettingFragment fragment;

    PauseOneHourClickListener(PopupMessagePauseSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The value is in whole minutes since the epoch. For example, 7,200,000 ms divides to 120,
        // and adding 60 gives 180.
        long d = System.currentTimeMillis() / 60000L + 60L;

        PreferenceStore.getInstance().setNotiPauseTime(this.fragment.getActivity(), d);

        if (this.fragment.settingsHandler != null) {
            this.fragment.settingsHandler.onChanged();
        }

        this.fragment.getFragmentManager().popBackStack();
    }
}
