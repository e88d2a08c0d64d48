/*
 * Back-button click handler that first calls the fragment's dispatchListener and then pops the
 * fragment manager's back stack to leave the fragment.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final MultiPhotoSelectViewPagerMainFragment fragment;

    BackButtonListener(MultiPhotoSelectViewPagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchListener();
        fragment.getFragmentManager().popBackStack();
    }
}
