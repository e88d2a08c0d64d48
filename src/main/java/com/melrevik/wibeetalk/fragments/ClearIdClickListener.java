/*
 * Clears the invite form's id field when Global.canClick() returns true, so a tap refused by that
 * check leaves the field as it is.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearIdClickListener implements View.OnClickListener {
    final InputInviteUserDataFragment fragment;

    ClearIdClickListener(InputInviteUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick()) {
            this.fragment.numberEdit.setText("");
        }
    }
}
