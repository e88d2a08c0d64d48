/*
 * Sets the activity's title text to the string the page passed to setTitleText, unless the
 * activity is already destroyed.
 */
package com.melrevik.wibeetalk;

final class SetTitleTextRunnable implements Runnable {
    final DontalkJsBridge bridge;
    final String title;


    SetTitleTextRunnable(DontalkJsBridge bridge, String title) {
        this.bridge = bridge;
        this.title = title;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        bridge.activity.titleText.setText(title);
    }
}
