/*
 * Finishes the send flow once its completion callback fires: if the activity is still alive, it
 * hides the progress bar and, unless a completion screen is already showing, opens one. It
 * collects the room's members other than the current user, showing an error when there are none.
 * Otherwise it passes the receiver's real name, the first other member's nickname and thumbnail,
 * and the amount to a PaySendCompleteFragment, which is wired to a ChattingStartCallback.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.CompletionListener;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 송금 완료 처리
 */
final class RemitMessageCallback implements CompletionListener {

    /**
     * Captured at construction and only read when the callback fires.
     */
    final PaySendActivity activity;
    final Context context;
    final String roomId;
    final PayAPIResponseData data;

    RemitMessageCallback(PaySendActivity activity, Context context, String roomId, PayAPIResponseData data) {
        this.activity = activity;
        this.context = context;
        this.roomId = roomId;
        this.data = data;
    }

    @Override
    public final void onComplete(boolean isSuccess) {
        // Stops before any UI work once the activity is gone.
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        // 진행바 업데이트
        PaySendActivity.setProgressVisible(activity, View.GONE);

        // 완료 처리
        PaySendActivity activity = this.activity;
        final Context context = this.context;
        final String roomId = this.roomId;
        final PayAPIResponseData data = this.data;
        // Checking the tag stops a second completion screen from being added if this callback
        // fires again.
        if (activity.getSupportFragmentManager().findFragmentByTag("PaySendCompleteFragment") == null) {
            List<String> userList = null;
            if (roomId != null) {
                RoomInfo roomInfo = ChatRoomManager.getInstance(context).getRoomByIdx(roomId);
                if (roomInfo != null) {
                    List<String> roomUserList = roomInfo.getUsersidxFromName();
                    userList = new ArrayList<String>();

                    // 내 계정을 제외한 유저만 담는다.
                    String myUserIdx = UserManager.getInstance().getMyUserIdx();
                    // The current user is skipped by value, so members [me, A, B] give [A, B].
                    for (String item : roomUserList) {
                        if (myUserIdx.equals(item)) {
                            continue;
                        }
                        userList.add(item);
                    }
                }
            }
            // The list stays null when roomId is null or the room is not found, and it is empty
            // when the room holds only the current user.
            if (userList == null || userList.size() == 0) {
                activity.showErrorResource(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry);
                return;
            }

            // Only the first remaining member's name and thumbnail are shown, such as A in [A, B].
            UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userList.get(0)); // 첫번째 유저
            PaySendCompleteFragment fragment = new PaySendCompleteFragment();
            Bundle args = new Bundle();
            args.putString("PAY_SEND_COMPLETE_KEY_REAL_NAME", data.RCV_NM);
            args.putString("PAY_SEND_COMPLETE_KEY_NICK_NAME", userInfo.getUserName(context));
            args.putString("PAY_SEND_COMPLETE_KEY_AMOUNT", data.SND_AMT);
            // Bundle keys share one map, so the string put below replaces this default 0.
            args.putInt("PAY_SEND_COMPLETE_KEY_THUMB_URL", 0); // 기본 썸네일
            String thumbUrl = userInfo.getDefaultProfileThumbnailPhotoKey();
            if (thumbUrl != null && thumbUrl.length() > 0) {
                // 썸네일을 가진 경우
                args.putString("PAY_SEND_COMPLETE_KEY_THUMB_URL", thumbUrl);
            }
            fragment.setArguments(args);
            fragment.completeListener = new ChattingStartCallback(activity, context, roomId);

            // Allowing state loss lets the swap commit after the activity has saved its state,
            // though the swap can then be lost on restore.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_pay_send_activity_content,
                    fragment, "PaySendCompleteFragment").commitAllowingStateLoss();
        }
    }
}
