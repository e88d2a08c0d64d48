/*
 * Delayed step posted by KeyboardPanelListener that puts the emoticon panel in the keyboard's
 * place. It sets up the character pager when it has no adapter, switches the window to ADJUST_PAN,
 * and shows the emoticon panel at the keyboard height. It then hides the keyboard and relays out
 * the chat list.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class ShowEmoticonPanelTask implements Runnable {
    final int height;
    final KeyboardPanelListener owner;

    ShowEmoticonPanelTask(final KeyboardPanelListener owner, final int height) {
        super();
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void run() {
        if (((ViewPager)this.owner.activity.findViewById(R.id.vp_dontalk_chatting_room_charactors_detail)).getAdapter() == null) {
            this.owner.activity.initCharacterPager();
        }
        // ADJUST_PAN is set before the panel appears and the keyboard is hidden, so the window
        // pans rather than resizes during the swap.
        this.owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.owner.emoticonPanel.getLayoutParams().height = this.height;
        this.owner.emoticonPanel.setVisibility(View.VISIBLE);
        Global.hideSoftKeyboard(this.owner.activity);
        // The other two panels get the same height, so the chat list keeps the same size if the
        // user switches to one of them later.
        this.owner.keyboardMenuPanel.getLayoutParams().height = this.height;
        this.owner.pungLayoutPanel.getLayoutParams().height = this.height;
        this.owner.activity.updateChatListLayout();
    }
}
