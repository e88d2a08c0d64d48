/*
 * Carries a list position and top offset from SearchTalkPostCallback. It is posted to the chat
 * list view and applies them through setSelectionFromTop when the UI thread runs it.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ScrollToNextRunnable implements Runnable {
    final int position;
    final int offset;
    final SearchTalkPostCallback parent;

    ScrollToNextRunnable(final SearchTalkPostCallback parent, final int position, final int offset) {
        super();
        this.parent = parent;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        this.parent.activity.chatListView.setSelectionFromTop(this.position, this.offset);
    }
}
