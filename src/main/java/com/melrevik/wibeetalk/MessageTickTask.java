package com.melrevik.wibeetalk;

/**
 * Runs on the executor thread and only posts a message, leaving the UI work to the handler's
 * thread.
 */
final class MessageTickTask implements Runnable {
    final PungMessageActivity activity;

    MessageTickTask(PungMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skips the message once the activity is destroyed; onDestroy cancels the task itself.
        if(activity.destroyed) {
            return;
        } else {
            if(activity.handler != null) {
                activity.handler.sendMessage(activity.handler.obtainMessage(0));
                return;
            }
        }
    }
}
