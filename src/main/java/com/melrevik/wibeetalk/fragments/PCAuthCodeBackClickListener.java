/*
 * Back button for PCAuthCodeFragment that pops the top entry of its fragment manager's back stack,
 * returning to what was shown before.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class PCAuthCodeBackClickListener implements View.OnClickListener {
    final PCAuthCodeFragment fragment;

    PCAuthCodeBackClickListener(PCAuthCodeFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
