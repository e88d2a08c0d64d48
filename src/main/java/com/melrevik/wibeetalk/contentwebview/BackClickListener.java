/*
 * Back button handler: it steps the web view back one history entry when the fragment is attached,
 * Global.canClick allows the click, and there is history to go back to.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackClickListener implements View.OnClickListener {
    final WibeeCommonWebFragment fragment;

    BackClickListener(WibeeCommonWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.detached && Global.canClick()) {
            if (this.fragment.webView.canGoBack()) {
                this.fragment.webView.goBack();
            }
        }
    }
}
