/*
 * On click, finds the first participant other than the current user. If that user's info reports
 * isNotiAccount(), it opens DontalkWebViewActivity in mode 24 for that user. Clicks are ignored
 * after destruction or when Global.canClick() is false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class NotiAccountClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    NotiAccountClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.destroyed || !Global.canClick()) return;

        // This works on a copy, so participantIds keeps the current user's id.
        ArrayList<String> ids = new ArrayList<>(activity.participantIds);
        ids.remove(UserManager.getInstance().getMyId());
        if (!ids.isEmpty() && ids.get(0) != null) {
            if (UserManager.getInstance().getUserInfo(activity, ids.get(0)).isNotiAccount()) {
                Intent intent = new Intent(activity, DontalkWebViewActivity.class);
                intent.putExtra("dontalk_webview_mode", 24);
                intent.putExtra("useridx", ids.get(0));
                activity.startActivity(intent);
            }
        }
    }
}
