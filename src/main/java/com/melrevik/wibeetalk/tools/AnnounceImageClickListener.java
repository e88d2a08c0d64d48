/*
 * Click handler that opens ImageDetailActivity for the image of an announced message, naming it by
 * room, chat key and sender taken from the announce view's room and talk info.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.ImageDetailActivity;
import com.melrevik.wibeetalk.MessageContract;

final class AnnounceImageClickListener implements View.OnClickListener {

    final ChatroomAnnounceView view;
    final Context context;

    AnnounceImageClickListener(final ChatroomAnnounceView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.context, ImageDetailActivity.class);
        intent.putExtra("loadMode", 1);
        // roomidx comes from the room this view belongs to, while selectedRoomIdx comes from the
        // announced talk itself, and both are sent.
        intent.putExtra("roomidx", this.view.roomInfo.getRoomIdx());
        intent.putExtra("selectedRoomIdx", this.view.talkInfo.getRoomIdx());
        intent.putExtra(MessageContract.chatKey, this.view.talkInfo.getCkey());
        intent.putExtra(MessageContract.senderKey, this.view.talkInfo.getSender());
        intent.putExtra("selectMode", 3);
        this.context.startActivity(intent);
    }
}
