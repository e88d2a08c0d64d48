/*
 * Handles window requests from pages in the activity's WebView. A request for a new window is
 * answered with a child WebView built by the activity. When a window closes, the Dialog stored as
 * its tag is dismissed if it is showing.
 */
package com.melrevik.wibeetalk;

import android.app.Dialog;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DontalkWebChromeClient extends WebChromeClient {
    final DontalkWebViewActivity activity;

    DontalkWebChromeClient(DontalkWebViewActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (window.getTag() instanceof Dialog) {
            Dialog dialog = (Dialog) window.getTag();
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView childView = activity.createChildWebView(false);
        // The child must be set on the transport and the message sent back. Returning true tells
        // WebView that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }
}
