/*
 * WebView client that lets the base class handle each finished page load and then, if the
 * counseling session reports it is connected, records the monotonic elapsedRealtime as the session
 * start time.
 */
package com.cyritro.homes.webview;

import android.os.SystemClock;
import android.webkit.WebView;

import com.cyritro.smart.counseling.CounselingSession;

public final class PageTimingWebViewClient extends BaseWebViewClient {
    public PageTimingWebViewClient(UrlHandler urlHandler) {
        super(urlHandler);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (CounselingSession.getInstance().isConnected()) {
            // Each page that finishes loading while connected overwrites the previous start time.
            CounselingSession.getInstance().setStartTime(SystemClock.elapsedRealtime());
        }
    }
}
