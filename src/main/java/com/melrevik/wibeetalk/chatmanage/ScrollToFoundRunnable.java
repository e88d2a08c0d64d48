/*
 * Carries a list position and top offset from SearchTalkPostCallback. It is posted to the chat
 * list view, so setSelectionFromTop runs later on the UI thread instead of inside the load
 * callback.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ScrollToFoundRunnable implements Runnable {
    final int position;
    final int offset;
    final SearchTalkPostCallback parent;

    ScrollToFoundRunnable(final SearchTalkPostCallback parent, final int position, final int offset) {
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
