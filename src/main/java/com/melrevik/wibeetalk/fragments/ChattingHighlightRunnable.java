/*
 * Posted runnable that opens the room popup menu for a row after setSelection has scrolled it into
 * view at the top of the list.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class ChattingHighlightRunnable implements Runnable {
    final ChattingLongClickListener listener;
    final View view;

    ChattingHighlightRunnable(ChattingLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        this.listener.adapter.fragment.showRoomPopupMenu(this.view);
    }
}
