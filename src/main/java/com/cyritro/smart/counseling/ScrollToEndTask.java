package com.cyritro.smart.counseling;

/** Runnable that scrolls chat list to the last position. */
final class ScrollToEndTask implements Runnable {
    private final AiCsTalkActivity activity;

    ScrollToEndTask(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skips the call when there are no chat items.
        if (!activity.chatItems.isEmpty()) {
            // The position passed is size(), one past the last index.
            activity.chatList.setSelection(activity.chatItems.size());
        }
    }
}
