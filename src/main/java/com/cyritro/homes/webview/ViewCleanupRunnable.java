/*
 * Runnable that releases and drops the main view's speech view, if there is one, and then removes
 * every child view from the main view.
 */
package com.cyritro.homes.webview;

final class ViewCleanupRunnable implements Runnable {
    final HomesMainView view;

    ViewCleanupRunnable(HomesMainView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if(view.speechView != null) {
            view.speechView.release();
            view.speechView = null;
        }
        view.removeAllViews();
    }
}
