/*
 * Runnable that passes the captured request string to the main view's handleNativeRequest when
 * run, so the handling can be posted instead of run inline.
 */
package com.cyritro.homes.webview;

final class UrlLoadRunnable implements Runnable {
    final HomesMainView view;
    final String url;

    UrlLoadRunnable(HomesMainView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run() {
        view.handleNativeRequest(this.url);
    }
}
