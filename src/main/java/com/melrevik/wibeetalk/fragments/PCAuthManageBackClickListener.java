/*
 * Back button for PCAuthManageFragment that pops the top entry of its fragment manager's back
 * stack, with no other effect.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class PCAuthManageBackClickListener implements View.OnClickListener {
    final PCAuthManageFragment fragment;

    PCAuthManageBackClickListener(PCAuthManageFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
