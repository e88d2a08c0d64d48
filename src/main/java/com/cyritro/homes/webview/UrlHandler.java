/*
 * Returning true marks the URL as handled so the WebView does not load it.
 */
package com.cyritro.homes.webview;

import android.net.Uri;

public interface UrlHandler {
    public boolean handleUrl(Uri uri);
}
