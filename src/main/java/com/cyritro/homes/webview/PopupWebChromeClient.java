/*
 * Chrome client for the popup web view. It copies each page title into the popup's title label and
 * asks the user before granting a page's geolocation request.
 */
package com.cyritro.homes.webview;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.util.DialogButtonType;
import com.melrevik.wibeetalk.R;

final class PopupWebChromeClient extends WebChromeClient {
    final HomesPopupView view;

    PopupWebChromeClient(HomesPopupView view) {
        super();
        this.view = view;
    }
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is handed to TitleUpdateRunnable and posted to the label. The label change
        // therefore runs later on the label's message queue, not inside this callback.
        this.view.titleLabel.post(new TitleUpdateRunnable(this, title));
    }
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The page gets the location only if the user allows it; the answer is not kept.
        new AlertPopup(this.view.getContext()).showWithType(origin + "\n" + this.view.getContext().getString(R.string.permission_location_info), DialogButtonType.CONFIRM,
                which -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false));
    }
}
