/*
 * Shows or hides the activity's cancel button when the page calls setCloseButtonVisible. Hiding
 * uses GONE, so the button takes no layout space, and nothing happens once the activity is
 * destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SetCloseButtonVisibleRunnable implements Runnable {
    final DontalkJsBridge bridge;
    final boolean visible;

    SetCloseButtonVisibleRunnable(DontalkJsBridge bridge, boolean visible) {
        this.bridge = bridge;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        if (visible)
            bridge.activity.btnCancel.setVisibility(View.VISIBLE);
        else
            bridge.activity.btnCancel.setVisibility(View.GONE);
    }
}
