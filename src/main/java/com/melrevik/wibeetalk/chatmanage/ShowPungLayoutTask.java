/*
 * Delayed step posted by KeyboardPanelListener that puts the pung panel in the keyboard's place.
 * It switches to ADJUST_PAN, shows the panel at the keyboard height, hides the keyboard, matches
 * the other two panels' heights and relays out the chat list.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.view.WindowManager;
import com.melrevik.wibeetalk.Global;

final class ShowPungLayoutTask implements Runnable {
    final int height;
    final KeyboardPanelListener owner;

    ShowPungLayoutTask(final KeyboardPanelListener owner, final int height) {
        super();
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void run() {
        this.owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.owner.pungLayoutPanel.getLayoutParams().height = this.height;
        this.owner.pungLayoutPanel.setVisibility(View.VISIBLE);
        Global.hideSoftKeyboard(this.owner.activity);
        // The other panels are sized alike, so switching panels keeps the chat list height
        // unchanged.
        this.owner.emoticonPanel.getLayoutParams().height = this.height;
        this.owner.keyboardMenuPanel.getLayoutParams().height = this.height;
        this.owner.activity.updateChatListLayout();
    }
}
