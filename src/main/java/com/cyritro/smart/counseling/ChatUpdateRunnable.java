/*
 * Runs on the chat list's message queue after a chat reply, scrolling to the newest item and then
 * returning focus to the text input.
 */
package com.cyritro.smart.counseling;

final class ChatUpdateRunnable implements Runnable {

    final ChatCallback owner;

    ChatUpdateRunnable(ChatCallback caller) {
        this.owner = caller;
    }

    @Override
    public final void run() {
        this.owner.activity.scrollToBottom();
        this.owner.activity.inputField.requestFocus();
    }
}
