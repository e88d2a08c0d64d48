/*
 * Toggles select mode from a button: when the toggle is already selected it leaves select mode;
 * otherwise it enters select mode, hides the keyboard and shows the select bar.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class SelectToggleClickListener implements View.OnClickListener {
    final ChatRoomActivity roomActivity;

    SelectToggleClickListener(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.roomActivity.selectToggle.isSelected()) {
            this.roomActivity.exitSelectMode();
            return;
        }
        this.roomActivity.setSelectMode(true);
        this.roomActivity.hideKeyboard();
        this.roomActivity.showSelectBar();
    }
}
