/*
 * Reacts to the soft keyboard opening or closing in the chat room. It keeps the keyboard height
 * for each orientation in preferences and tracks whether the keyboard counts as shown. When the
 * keyboard opens and an emoticon, keyboard menu or pung panel is selected, a task is posted after
 * 10 ms to size that panel to the keyboard height and swap it in; with no panel selected, the
 * layout returns to plain keyboard input. In landscape it hides the top bar and announcement while
 * input is up, and restores them once nothing covers the screen.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * The three panel views are kept here so the delayed show tasks can resize and reveal them through
 * this listener.
 */
final class KeyboardPanelListener implements ResultListener {
    final View emoticonPanel;
    final View keyboardMenuPanel;
    final View pungLayoutPanel;
    final ChatRoomActivity activity;

    KeyboardPanelListener(final ChatRoomActivity activity, final View emoticonPanel, final View keyboardMenuPanel, final View pungLayoutPanel) {
        super();
        this.activity = activity;
        this.emoticonPanel = emoticonPanel;
        this.keyboardMenuPanel = keyboardMenuPanel;
        this.pungLayoutPanel = pungLayoutPanel;
    }

    // Called when the soft keyboard is shown or hidden; n is the keyboard height
    @Override
    public void onResult(final boolean b, final int n) {
        // Nothing is adjusted while any fragment is on the back stack.
        if (this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        // A negative minimum means it has not been computed yet. It is then set once to 64 dp
        // converted to this device's pixels.
        if (this.activity.minKeyboardHeight < 0) {
            this.activity.minKeyboardHeight = Global.getPixels(this.activity.getApplicationContext(), 64.0f);
        }
        // Only an open keyboard taller than the minimum counts. For example, if the minimum works
        // out to 168 px, a reported 40 px clears softKeyboardShown just as a closed keyboard does.
        if (b && n > this.activity.minKeyboardHeight) {
            // Landscape and portrait heights are kept under separate preference keys, so each
            // orientation remembers its own keyboard height.
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.activity.softKeyboardLandscapeHeight = n;
                this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putInt("softKeyboardLandscapeHeight", this.activity.softKeyboardLandscapeHeight).commit();
            }
            else {
                this.activity.softKeyboardHeight = n;
                this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putInt("softKeyboardHeight", this.activity.softKeyboardHeight).commit();
            }
            if (!this.activity.softKeyboardShown) {
                final ChatRoomActivity activity = this.activity;
                activity.softKeyboardShown = true;
            }
        }
        else {
            this.activity.softKeyboardShown = false;
        }
        // Panel handling below depends only on the open flag b, not on whether the height passed
        // the minimum.
        if (b) {
            // In landscape, the top bar and the announce layout (when an announce panel exists)
            // are hidden while the keyboard is up.
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.activity.findViewById(R.id.top).setVisibility(View.GONE);
                if (this.activity.announcePanel != null) {
                    this.activity.findViewById(R.id.ll_dontalk_chat_room_announce_layout).setVisibility(View.GONE);
                }
            }
            if (this.activity.currentPanel == this.activity.emoticonPanelType) {
                // 8 is View.GONE. A panel that is already showing is left alone; otherwise it is
                // shown after 10 ms at height n.
                if (this.emoticonPanel.getVisibility() != 8) {
                    return;
                }
                new Handler().postDelayed(new ShowEmoticonPanelTask(this, n), 10L);
                return;
            }
            else if (this.activity.currentPanel == this.activity.keyboardMenuPanelType) {
                if (this.keyboardMenuPanel.getVisibility() != 8) {
                    return;
                }
                new Handler().postDelayed(new ShowKeyboardMenuTask(this, n), 10L);
                return;
            }
            else if (this.activity.currentPanel == this.activity.pungPanelType) {
                if (this.pungLayoutPanel.getVisibility() != 8) {
                    return;
                }
                new Handler().postDelayed(new ShowPungLayoutTask(this, n), 10L);
                return;
            }
            else {
                // With no panel selected and all three gone, the activity hides its panels, resets
                // the input mode, switches to ADJUST_RESIZE and relays out the chat list.
                if (this.emoticonPanel.getVisibility() == 8 && this.keyboardMenuPanel.getVisibility() == 8 && this.pungLayoutPanel.getVisibility() == 8) {
                    this.activity.hideAllPanels();
                    this.activity.resetInputMode();
                    this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    this.activity.updateChatListLayout();
                }
                // Both buttons are deselected in this branch even when a panel is still visible,
                // since none is the selected one.
                this.activity.emoticonButton.setSelected(false);
                this.activity.keyboardMenuButton.setSelected(false);
                return;
            }
        }
        else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && this.activity.currentPanel == this.activity.keyboardPanelType) {
            if (this.activity.softKeyboardShown) {
                this.activity.findViewById(R.id.top).setVisibility(View.GONE);
                if (this.activity.announcePanel != null) {
                    this.activity.findViewById(R.id.ll_dontalk_chat_room_announce_layout).setVisibility(View.GONE);
                    return;
                }
            }
            else {
                // Panels are looked up by id here. If any of them is visible, it still fills the
                // keyboard area, so the top bar and announce stay hidden.
                final View emoticonView = this.activity.findViewById(R.id.ll_chatting_room_emoticon);
                final View keyboardMenuView = this.activity.findViewById(R.id.ll_chatting_room_keyboard_menu);
                final View pungLayoutView = this.activity.findViewById(R.id.ll_chatting_room_pung_layout);
                if (emoticonView.getVisibility() == 8 && keyboardMenuView.getVisibility() == 8 && pungLayoutView.getVisibility() == 8) {
                    this.activity.findViewById(R.id.top).setVisibility(View.VISIBLE);
                    if (this.activity.announcePanel != null) {
                        this.activity.findViewById(R.id.ll_dontalk_chat_room_announce_layout).setVisibility(View.VISIBLE);
                    }
                }
                else {
                    this.activity.findViewById(R.id.top).setVisibility(View.GONE);
                    if (this.activity.announcePanel != null) {
                        this.activity.findViewById(R.id.ll_dontalk_chat_room_announce_layout).setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
