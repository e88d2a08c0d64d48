/*
 * Submits the invite form: it reads the name and id text, derives a type code from the id, closes
 * the fragment and then passes all three to the fragment's listener. The tap is ignored when
 * Global.canClick() refuses it.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class InviteSubmitClickListener implements View.OnClickListener {
    final InputInviteUserDataFragment fragment;

    InviteSubmitClickListener(InputInviteUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick()) {
            // Name and id stay null when the field returns no text, and getNumberType then
            // receives null.
            String name = null;
            if(this.fragment.nameEdit.getText() != null) {
                name = this.fragment.nameEdit.getText().toString();
            }

            String id = null;
            if(this.fragment.numberEdit.getText() != null) {
                id = this.fragment.numberEdit.getText().toString();
            }

            int type = InputInviteUserDataFragment.getNumberType(id);
            // The fragment is closed before the listener is called, and the listener is still read
            // from the same fragment object afterwards.
            InputInviteUserDataFragment.closeFragment(this.fragment);
            if(this.fragment.listener != null) {
                this.fragment.listener.onInviteSubmitted(name, id, type);
            }

        }
    }
}
