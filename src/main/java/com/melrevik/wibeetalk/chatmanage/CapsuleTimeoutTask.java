/*
 * Runnable that posts message 0 to the activity's handler, unless the activity is flagged
 * destroyed or has no handler, in which case it does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

final class CapsuleTimeoutTask implements Runnable {
    final CapsuleMessageActivity activity;

    CapsuleTimeoutTask(CapsuleMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.destroyed) {
            return;
        }
        if (this.activity.handler != null) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0));
        }
    }
}
