/*
 * Chrome client for the popup WebView. Each received page title is posted to the popup's title
 * label through TitleUpdateRunnable, so the label changes on its UI thread. Every geolocation
 * prompt is granted without asking the user.
 */
package com.cyritro.homes.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PopupWebChromeClient extends WebChromeClient {
    final HomesPopupView view;

    PopupWebChromeClient(HomesPopupView view) {
        super();
        this.view = view;
    }
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.view.titleLabel.post(new TitleUpdateRunnable(this, title));
    }
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The arguments allow the request without retaining the decision, so the same origin is
        // asked again the next time.
        callback.invoke(origin, true, false);
    }
}
