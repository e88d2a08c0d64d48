/*
 * Forwards a retry click to the fragment's retryListener, read at click time so a listener set
 * after creation still receives it; without one the click does nothing.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class RecommendEmoticonRetryClickListener implements View.OnClickListener {
    final RecommendEmoticonNetworkErrorFragment fragment;

    RecommendEmoticonRetryClickListener(RecommendEmoticonNetworkErrorFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.retryListener != null) {
            this.fragment.retryListener.onClick(v);
        }
    }
}
