/*
 * Click handler that calls the adapter's callback onComplete when the view is clicked, and does
 * nothing when no callback is set.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class ExpiredRowClickListener implements View.OnClickListener {
    final MultiPhotoPagerAdapter fragment;
    final int position;

    ExpiredRowClickListener(MultiPhotoPagerAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.callback != null) fragment.callback.onComplete();
    }
}
