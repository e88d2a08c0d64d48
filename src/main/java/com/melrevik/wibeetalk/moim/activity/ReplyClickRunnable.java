/*
 * Runs the delayed part of a ReplyClickListener click, closing the activity's emoticon panel.
 */
package com.melrevik.wibeetalk.moim.activity;

final class ReplyClickRunnable implements Runnable {
    final ReplyClickListener outer;

    ReplyClickRunnable(ReplyClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.closeEmoticonPanel();
    }
}
