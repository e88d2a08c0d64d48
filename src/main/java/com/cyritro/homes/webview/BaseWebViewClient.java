/*
 * Tracks load failures for a WebView and routes link navigation to an optional UrlHandler.
 * onPageStarted clears pageError, onReceivedError sets it, stores a message for known error codes
 * and loads a bundled error page, and onPageFinished drops the stored message only when no error
 * was flagged. getPageError therefore reflects the latest start and error sequence, and when a
 * UrlHandler is supplied it alone decides whether a navigation is taken over.
 */
package com.cyritro.homes.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient
extends WebViewClient {
    /**
     * Reset at each page start and set on any reported error, so it stays true through the
     * onPageFinished that follows a failure.
     */
    private boolean pageError = false;
    private String errorMessage = null;
    private UrlHandler urlHandler = null;

    public BaseWebViewClient(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    public final boolean getPageError() {
        return this.pageError;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // A failed load keeps its message, while a clean load discards any message left over from
        // an earlier failure.
        if (!this.pageError) {
            this.errorMessage = null;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.pageError = false;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Codes -1 to -15 are WebViewClient's ERROR_ constants and each picks one fixed message;
        // any other code falls to default and leaves the previous message in place, which may be
        // null.
        switch (errorCode) {
            default: {
                break;
            }
            case -1: {
                this.errorMessage = "\uc77c\ubc18 \uc624\ub958";
                break;
            }
            case -2: {
                this.errorMessage = "\uc11c\ubc84 \ub610\ub294 \ud504\ub85d\uc2dc \ud638\uc2a4\ud2b8 \uc774\ub984 \uc870\ud68c \uc2e4\ud328";
                break;
            }
            case -3: {
                this.errorMessage = "\uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 \uc778\uc99d \uccb4\uacc4";
                break;
            }
            case -4: {
                this.errorMessage = "\uc11c\ubc84\uc5d0\uc11c \uc0ac\uc6a9\uc790 \uc778\uc99d \uc2e4\ud328";
                break;
            }
            case -5: {
                this.errorMessage = "\ud504\ub85d\uc2dc\uc5d0\uc11c \uc0ac\uc6a9\uc790 \uc778\uc99d \uc2e4\ud328";
                break;
            }
            case -6: {
                this.errorMessage = "\uc11c\ubc84\ub85c \uc5f0\uacb0 \uc2e4\ud328";
                break;
            }
            case -7: {
                this.errorMessage = "\uc11c\ubc84\uc5d0\uc11c \uc77d\uac70\ub098 \uc11c\ubc84\ub85c \uc4f0\uae30 \uc2e4\ud328";
                break;
            }
            case -8: {
                this.errorMessage = "\uc5f0\uacb0 \uc2dc\uac04 \ucd08\uacfc";
                break;
            }
            case -9: {
                this.errorMessage = "\ub108\ubb34 \ub9ce\uc740 \ub9ac\ub514\ub809\uc158";
                break;
            }
            case -10: {
                this.errorMessage = "URI\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 \ubc29\uc2dd";
                break;
            }
            case -11: {
                this.errorMessage = "SSL handshake \uc218\ud589 \uc2e4\ud328";
                break;
            }
            case -12: {
                this.errorMessage = "\uc798\ubabb\ub41c URL";
                break;
            }
            case -13: {
                this.errorMessage = "\uc77c\ubc18 \ud30c\uc77c \uc624\ub958";
                break;
            }
            case -14: {
                this.errorMessage = "\ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4";
                break;
            }
            case -15: {
                this.errorMessage = "\ud398\uc774\uc9c0 \ub85c\ub4dc\uc911 \ub108\ubb34 \ub9ce\uc740 \uc694\uccad \ubc1c\uc0dd";
            }
        }
        // The flag is set for every code, known or not, before the fallback page is requested.
        this.pageError = true;
        // Loading the bundled asset into the same WebView puts the error page in place of the
        // failed one.
        webView.loadUrl("file:///android_asset/homes/www/error.html");
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // With a handler its answer is returned as is: true stops the WebView from loading the URL
        // and false lets it load. Without a handler the superclass default applies.
        if (this.urlHandler != null) {
            Uri uri = Uri.parse(url);
            return this.urlHandler.handleUrl(uri);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
