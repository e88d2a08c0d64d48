/*
 * Back button for the popup message settings screen; it pops the fragment manager's top back stack
 * entry with no other effect.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class PopupMessageSettingBackClickListener implements View.OnClickListener {
    final PopupMessageSettingFragment fragment;

    PopupMessageSettingBackClickListener(PopupMessageSettingFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
