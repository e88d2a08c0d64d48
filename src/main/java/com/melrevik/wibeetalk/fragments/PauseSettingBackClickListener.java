/*
 * Back button for the pause setting screen; popping the back stack removes that screen without
 * saving anything or notifying settingsHandler.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class PauseSettingBackClickListener implements View.OnClickListener {
    final PopupMessagePauseSettingFragment fragment;

    PauseSettingBackClickListener(PopupMessagePauseSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
