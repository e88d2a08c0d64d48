/*
 * Runs after a dutch-pay request. It hides the progress indicator, then either shows the request
 * toast and closes the screen, or finds or creates the one-to-one room with the single selected
 * user. The room result goes to RoomCreateResultHandler.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 1:1 더치페이 이후 콜백
 */
final class DutchPayRoomCallback implements ResultCallback {

    final PaySendActivity activity;
    final Context context;

    DutchPayRoomCallback(PaySendActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        // 진행바 업데이트
        PaySendActivity.setProgressVisible(activity, View.GONE);

        // Example: a successful request with two selected users takes this branch; a successful
        // request with exactly one user continues to the room lookup.
        if (!isSuccess || activity.selectedUserIds.size() != 1) {
            // 성공 메시지 후 종료
            Toast.makeText(activity, activity.getString(R.string.wibeetalk_dutch_pay_request_success), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        // 1:1 대화방 조회
        List<String> userList = new ArrayList<String>();
        // The room members are the current user's id followed by the one selected id.
        userList.add(UserManager.getInstance().getMyUserIdx());
        userList.add(activity.selectedUserIds.get(0));
        ChatRoomManager.getInstance(activity).findOrCreateRoom(activity, userList,
                new RoomCreateResultHandler(this));
    }
}
