/*
 * ResultCallback that ignores whether the operation succeeded and always broadcasts
 * DontalkService.updateRoomListAction, so receivers of that action hear of either outcome.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.service.DontalkService;

final class SendUpdateBroadcast implements ResultCallback {
    final Context context;
    final ChatManager chatManager;

    SendUpdateBroadcast(ChatManager chatManager, Context context) {
        this.chatManager = chatManager;
        this.context = context;
    }

    @Override
    public void onResult(boolean result) {
        // The intent carries only the action, with no extras.
        Intent intent = new Intent();
        intent.setAction(DontalkService.updateRoomListAction);
        this.context.sendBroadcast(intent);
    }
}
