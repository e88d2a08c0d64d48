/*
 * Posted runnable that opens the room popup menu for a row after setSelectionFromTop has moved it,
 * so the menu anchors to the row's new place.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class ChattingHighlightFromTopRunnable implements Runnable {
    final ChattingLongClickListener listener;
    final View view;

    ChattingHighlightFromTopRunnable(ChattingLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        this.listener.adapter.fragment.showRoomPopupMenu(this.view);
    }
}
