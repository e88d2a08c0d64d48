/*
 * Turns the notification pause off by storing -1 as the pause time. It then informs the fragment's
 * settingsHandler when one is present and pops the back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PauseSettingOffClickListener implements View.OnClickListener {
    final PopupMessagePauseSettingFragment fragment;

    PauseSettingOffClickListener(PopupMessagePauseSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // -1 is a fixed value, not a minute count taken from the clock like the hour choices.
        PreferenceStore.getInstance().setNotiPauseTime(this.fragment.getActivity(), -1L);

        if (this.fragment.settingsHandler != null) {
            this.fragment.settingsHandler.onChanged();
        }

        this.fragment.getFragmentManager().popBackStack();
    }
}
