/*
 * Receives a room-info result. Unless the activity is destroyed, it hides the panel. On success
 * with non-null info, it stores the info in roomInfo and refreshes the room views; a failed result
 * keeps the previous roomInfo.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.RoomInfo;

final class RoomInfoUpdateHandler implements RoomListener {
    final ChatRoomActivity activity;

    RoomInfoUpdateHandler(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRoomResult(RoomInfo info, boolean success) {
        if (activity.destroyed) return;
        activity.setPanelVisibility(View.GONE);

        if (success && info != null) {
            activity.roomInfo = info;
            activity.refreshRoomViews();
        }
    }
}
