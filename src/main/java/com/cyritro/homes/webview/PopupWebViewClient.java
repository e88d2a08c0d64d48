/*
 * Keeps popup navigation inside the popup WebView by loading each requested URL itself and
 * returning true, and reports any load error to the popup listener's onFailure.
 */
package com.cyritro.homes.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PopupWebViewClient extends WebViewClient {
    final HomesPopupView view;

    PopupWebViewClient(HomesPopupView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.view.listener.onFailure();
    }
}
