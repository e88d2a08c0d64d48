/*
 * Reloads the recommended emoticons when tapped, skipping the load whenever Global.canClick()
 * returns false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RecommendRetryClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;

    RecommendRetryClickListener(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onClick(View view) {
        if (Global.canClick()) {
            this.chatRoom.loadRecommendEmoticons();
        }
    }
}
