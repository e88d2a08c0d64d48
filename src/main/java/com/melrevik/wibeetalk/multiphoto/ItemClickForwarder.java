/*
 * Adapts ItemClickCallback to the fragment by passing each item tap, with its view and position,
 * on to loadGifPreview.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class ItemClickForwarder implements ItemClickCallback {
    final MultiPhotoSelectViewPagerMainFragment fragment;

    ItemClickForwarder(MultiPhotoSelectViewPagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        fragment.loadGifPreview(v, position);
    }
}
