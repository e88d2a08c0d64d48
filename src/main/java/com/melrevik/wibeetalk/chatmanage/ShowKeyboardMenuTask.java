/*
 * Delayed step posted by KeyboardPanelListener that puts the keyboard menu panel in the keyboard's
 * place. It switches to ADJUST_PAN, shows the menu at the keyboard height, and hides the keyboard.
 * It then sets up the character pager if needed, matches the other panels' heights and relays out
 * the chat list.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class ShowKeyboardMenuTask implements Runnable {
    final int height;
    final KeyboardPanelListener owner;

    ShowKeyboardMenuTask(final KeyboardPanelListener owner, final int height) {
        super();
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void run() {
        this.owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.owner.keyboardMenuPanel.getLayoutParams().height = this.height;
        this.owner.keyboardMenuPanel.setVisibility(View.VISIBLE);
        Global.hideSoftKeyboard(this.owner.activity);
        // Unlike the emoticon task, the pager is set up here after the menu is shown, and only
        // while its adapter is still null.
        if (((ViewPager)this.owner.activity.findViewById(R.id.vp_dontalk_chatting_room_charactors_detail)).getAdapter() == null) {
            this.owner.activity.initCharacterPager();
        }
        // Matching heights across all three panels keeps the chat list the same size whichever
        // panel is shown next.
        this.owner.emoticonPanel.getLayoutParams().height = this.height;
        this.owner.pungLayoutPanel.getLayoutParams().height = this.height;
        this.owner.activity.updateChatListLayout();
    }
}
