/*
 * Applies the page's title bar visibility and records it in hideTitleBar. DontalkWebViewClient
 * reads that flag on each navigation and resource load to keep a hidden bar hidden.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SetTitleBarVisibleRunnable implements Runnable {
    final DontalkJsBridge bridge;
    final boolean visible;

    SetTitleBarVisibleRunnable(DontalkJsBridge bridge, boolean visible) {
        this.bridge = bridge;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        bridge.activity.hideTitleBar = !visible;
        bridge.activity.findViewById(R.id.rl_dontalk_title_bar).setVisibility((visible ? View.VISIBLE : View.GONE));
    }

}
