/*
 * Scrolls the chat list to its newest entry after past dialog has been loaded into it.
 */
package com.cyritro.smart.counseling;

final class DialogHistoryRunnable implements Runnable {

    final DialogHistoryCallback owner;

    DialogHistoryRunnable(DialogHistoryCallback caller) {
        this.owner = caller;
    }

    @Override
    public final void run() {
        this.owner.activity.scrollToBottom();
    }
}
