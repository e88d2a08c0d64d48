/*
 * Opens the pause setting screen from the message settings fragment after the Global.canClick
 * check, adding it over android.R.id.content and onto the back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PauseSettingOpenClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PauseSettingOpenClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        PopupMessagePauseSettingFragment pauseFragment = new PopupMessagePauseSettingFragment();
        // The handler is set before commit so changes made on the pause screen refresh this
        // fragment through PauseSettingCallback.
        pauseFragment.settingsHandler = new PauseSettingCallback(this);

        this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, pauseFragment).addToBackStack((String) null).commit();
    }
}
