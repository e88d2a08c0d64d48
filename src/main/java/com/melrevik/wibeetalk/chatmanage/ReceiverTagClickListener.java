/*
 * Click handler that reads a receiver id from the clicked view's tag and passes it to the
 * activity. It ignores clicks after the activity is destroyed or when Global.canClick refuses.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ReceiverTagClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ReceiverTagClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.destroyed || !Global.canClick())
            return;
        // The tag must be a String or null; any other type throws ClassCastException.
        String receiverId = (String) v.getTag();
        activity.onReceiverTagClick(receiverId);
    }
}
