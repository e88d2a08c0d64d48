/*
 * Readies the room's message input, asks the input method manager to show the soft keyboard for
 * it, and then gives it focus.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FocusInputTask implements Runnable {
    final ChatRoomActivity activity;

    FocusInputTask(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.prepareMessageInput();
        ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.messageInput, 1);
        this.activity.messageInput.requestFocus();
    }
}
