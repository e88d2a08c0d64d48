/*
 * Passes a back click to ChatRoomActivity.clickBack, and drops the click when Global.canClick()
 * returns false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    BackClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;
        activity.clickBack(v);
    }
}
