/*
 * Runnable that, when run, forwards a back press to the activity held by the given HomesMainView.
 */
package com.cyritro.homes.webview;

final class BackPressRunnable implements Runnable {
    final HomesMainView view;

    BackPressRunnable(HomesMainView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.activity.onBackPressed();
    }
}
