/*
 * Opens the pause message display screen over android.R.id.content, ignoring repeated clicks and
 * clicks that arrive after the fragment is detached.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PopupMessageDisplayOpenClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PopupMessageDisplayOpenClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        if (this.fragment.detached) {
            return;
        }

        PopupMessagePauseMessageDisplayFragment displayFragment = new PopupMessagePauseMessageDisplayFragment();
        this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, displayFragment).addToBackStack((String) null).commit();

        // Setting the listener after commit still comes before the new fragment's lifecycle runs,
        // because commit only schedules the transaction on the main thread.
        displayFragment.setListener(new PopupMessageDisplayCallback(this));
    }
}
