/*
 * Clears the invite form's name field when Global.canClick() returns true, so a tap refused by
 * that check leaves the field as it is.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearNameClickListener implements View.OnClickListener {
    final InputInviteUserDataFragment fragment;

    ClearNameClickListener(InputInviteUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick()) {
            this.fragment.nameEdit.setText("");
        }
    }
}
