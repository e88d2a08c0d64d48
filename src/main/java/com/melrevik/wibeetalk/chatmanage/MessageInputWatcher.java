/*
 * Keeps the chat input bar's buttons in step with the typed text, and starts a RoomDataLoadTask
 * with the current text after every change, including when the input becomes empty.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MessageInputWatcher implements TextWatcher {
    final ChatRoomActivity chatRoom;

    MessageInputWatcher(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (editable.length() > 0) {
                this.chatRoom.showSendButton();
            } else if (this.chatRoom.previewLayout.getVisibility() == View.VISIBLE) {
                this.chatRoom.sendButton.setEnabled(true);
                this.chatRoom.attachButton.setVisibility(View.GONE);
                this.chatRoom.sendButton.setVisibility(View.VISIBLE);
            } else {
                this.chatRoom.attachButton.setVisibility(View.VISIBLE);
                this.chatRoom.sendButton.setVisibility(View.GONE);
            }

            new RoomDataLoadTask(chatRoom).execute(new String[]{editable.toString()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
