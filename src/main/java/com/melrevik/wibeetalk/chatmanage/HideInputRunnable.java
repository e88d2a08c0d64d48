/*
 * Runs as a deferred step that switches the chat room to adjust-resize soft input mode, hides the
 * three given views, and shows the send button.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.view.WindowManager;

final class HideInputRunnable implements Runnable {
    final View firstView;
    final View secondView;
    final View thirdView;
    final ChatRoomActivity chatRoom;

    HideInputRunnable(ChatRoomActivity activity, View first, View second, View third) {
        this.chatRoom = activity;
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
    }

    @Override
    public void run() {
        // With SOFT_INPUT_ADJUST_RESIZE, the window is resized when the keyboard opens.
        this.chatRoom.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
        this.thirdView.setVisibility(View.GONE);
        this.chatRoom.showSendButton();
    }
}
