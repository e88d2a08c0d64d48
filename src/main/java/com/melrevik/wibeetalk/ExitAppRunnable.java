/*
 * Returns to MainMenuActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above
 * it. It adds an "exit" extra for that activity and then finishes this screen.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

final class ExitAppRunnable implements Runnable {
    final DontalkJsBridge bridge;

    ExitAppRunnable(DontalkJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        Intent intent = new Intent(bridge.activity, MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit", true);
        bridge.activity.startActivity(intent);
        bridge.activity.finish();
    }
}
