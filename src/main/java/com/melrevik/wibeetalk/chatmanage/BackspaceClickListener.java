/*
 * Click handler for the backspace cell on code 100 emoticon pages; each click deletes text in the
 * chat input as if the delete key were pressed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.KeyEvent;
import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {
    final EmoticonPagerAdapter pagerAdapter;

    BackspaceClickListener(EmoticonPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public final void onClick(View v) {
        // Sends KEYCODE_DEL (67) as a key down (action 0) and then a key up (action 1), so the
        // input handles it as one full key press.
        this.pagerAdapter.activity.messageInput.dispatchKeyEvent(new KeyEvent(0, 0, 0, 67, 0));
        this.pagerAdapter.activity.messageInput.dispatchKeyEvent(new KeyEvent(0, 0, 1, 67, 0));
    }
}
