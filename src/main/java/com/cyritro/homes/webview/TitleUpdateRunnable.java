/*
 * Runnable posted by PopupWebChromeClient that sets the popup title label to the captured title
 * when it runs on the label's thread.
 */
package com.cyritro.homes.webview;

final class TitleUpdateRunnable implements Runnable {
    final PopupWebChromeClient parent;
    final String title;

    TitleUpdateRunnable(PopupWebChromeClient parent, String title) {
        this.parent = parent;
        this.title = title;
    }

    @Override
    public final void run() {
        this.parent.view.titleLabel.setText(this.title);
    }
}
