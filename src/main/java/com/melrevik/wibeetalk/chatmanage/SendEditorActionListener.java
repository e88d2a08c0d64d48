/*
 * Sends the message input's text when the keyboard reports the search action. An empty input sends
 * nothing, but the action still counts as handled. Other actions return false, so the default
 * handling runs.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SendEditorActionListener implements TextView.OnEditorActionListener {
    final ChatRoomActivity activity;

    SendEditorActionListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = activity.messageInput.getText().toString();
            if (text != null && text.length() > 0) {
                activity.sendMessage(text);
            }
            return true;
        }
        return false;
    }
}
