/*
 * Closes the invite input fragment when the back control is tapped, unless Global.canClick rejects
 * the tap.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class InviteBackClickListener implements View.OnClickListener {
    final InputInviteUserDataFragment fragment;

    InviteBackClickListener(InputInviteUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick()) {
            InputInviteUserDataFragment.closeFragment(this.fragment);
        }
    }
}
