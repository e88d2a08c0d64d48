/*
 * Receives the result of a room lookup made during a send. It hides the progress indicator. When a
 * room with an id was found, it passes that room id and the stored response to the activity's
 * send-result handling. Otherwise nothing further happens.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

/**
 * 방 선택 결과 콜백
 */
final class RoomSelectedCallback implements RoomListener {

    final PaySendActivity activity;
    final PayAPIResponseData data;

    RoomSelectedCallback(PaySendActivity activity, PayAPIResponseData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onRoomResult(RoomInfo room, boolean isSuccess) {
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }
        // 진행바 업데이트
        PaySendActivity.setProgressVisible(activity, View.GONE);

        // All three checks are needed before the id is used; a failed lookup only removes the
        // indicator.
        if (isSuccess && room != null && room.getRoomIdx() != null) {
            activity.handleSendResult(activity, room.getRoomIdx(), data);
        }
    }
}
