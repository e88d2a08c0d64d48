/*
 * Forward button handler: it moves the web view forward one history entry when the fragment is
 * attached, Global.canClick allows the click, and a forward entry exists.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ForwardClickListener implements View.OnClickListener {
    final WibeeCommonWebFragment fragment;

    ForwardClickListener(WibeeCommonWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.detached && Global.canClick()) {
            if (this.fragment.webView.canGoForward()) {
                this.fragment.webView.goForward();
            }
        }
    }
}
