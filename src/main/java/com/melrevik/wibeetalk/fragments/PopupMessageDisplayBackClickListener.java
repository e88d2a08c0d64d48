/*
 * Back button for the popup message display screen. Once that fragment has been destroyed the
 * click is ignored; otherwise the top back stack entry is popped.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class PopupMessageDisplayBackClickListener implements View.OnClickListener {
    final PopupMessageDisplayFragment fragment;

    PopupMessageDisplayBackClickListener(PopupMessageDisplayFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.destroyed) {
            return;
        }

        this.fragment.getFragmentManager().popBackStack();
    }
}
