/*
 * Posted runnable that smooth-scrolls the fragment's room list to a position. The row's top ends a
 * small negative offset, Global.getPixels(activity, 0.5f), from the list top.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.Global;

final class ChattingScrollRunnable implements Runnable{
    final ChattingFragment fragment;
    final int position;

    ChattingScrollRunnable(ChattingFragment fragment, int position) {
    	this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.roomListView.smoothScrollToPositionFromTop(position,
                -Global.getPixels(fragment.getActivity(), 0.5f));
    }
}
