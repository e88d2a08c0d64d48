/*
 * Runnable that, only while the fragment is still attached, has the bridge call its
 * friend-add-available page callback.
 */
package com.melrevik.wibeetalk.contentwebview;

final class AddAvailableTask implements Runnable {
    final FriendScriptBridge bridge;

    AddAvailableTask(FriendScriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        if (!this.bridge.fragment.detached) {
            this.bridge.callOnFriendAddAvailable();
        }
    }
}
