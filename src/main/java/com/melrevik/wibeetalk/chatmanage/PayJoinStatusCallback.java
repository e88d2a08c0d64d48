/*
 * Picks the next pay screen in a chat room once the join status comes back. The screen opens only
 * when the call succeeded with PAY_JOIN_STS "Y" and the second status field is "WA" or "WT";
 * otherwise the activity's join dialog is shown. Past that check, the room type and member count
 * choose between friend selection (request code 1319 or 1318), a bank activity through
 * DutchPayHelper, or PaySendActivity. Within each case, mode 1 takes the first branch.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.DutchPayHelper;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class PayJoinStatusCallback implements PayResultListener {
    final ChatRoomActivity activity;
    final int mode;
    final UserInfo userInfo;
    PayJoinStatusCallback(ChatRoomActivity act, int m, UserInfo user) { activity = act; mode = m; userInfo = user; }

    @Override
    public void onPayResult(boolean success, PayAPIResponseData data) {
        if (activity.destroyed) return;
        activity.progressView.setVisibility(View.GONE);

        // The order of the checks matters: data is read only when success is true, and any value
        // other than "Y", including null, opens the join dialog.
        if (!success || !("Y".equals(data.PAY_JOIN_STS))) {
            activity.showPayJoinDialog();
        } else if ("WA".equals(data.WOORI_JOIN_STS) || "WT".equals(data.WOORI_JOIN_STS)) {
            // A null member list skips everything below, so no screen opens and only the progress
            // view has been hidden.
            if (activity.roomUserIdxList != null) {
                // Room type 6 uses open friend selection with no fixed friends, whatever the
                // member count.
                if (activity.roomInfo.getRoomType() == 6) {
                    // Both selection intents cap the picks at 10 and drop the current user. They
                    // differ only in selectMode (3 or 2) and in the request code (1319 or 1318).
                    if (mode == 1) {
                        // 더치페이 사용자 선택 화면으로, 최대 10명까지
                        Intent friendIntent = new Intent(activity, FriendSelectActivity.class);
                        friendIntent.putExtra("selectMode", 3);
                        friendIntent.putExtra("maxOverMessage", activity.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
                        friendIntent.putExtra("maxCount", 10);
                        friendIntent.putExtra("removeMeFromFriendsList", true);
                        activity.startActivityForResult(friendIntent, 1319);
                    } else {
                        // 더치페이 사용자 선택 화면으로, 최대 10명까지
                        Intent friendIntent = new Intent(activity, FriendSelectActivity.class);
                        friendIntent.putExtra("selectMode", 2);
                        friendIntent.putExtra("maxCount", 10);
                        friendIntent.putExtra("maxOverMessage", activity.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
                        friendIntent.putExtra("removeMeFromFriendsList", true);
                        activity.startActivityForResult(friendIntent, 1318);
                    }
                } else {
                    // Exactly two members lead straight to a screen with no friend selection. With
                    // fewer than two members, neither size branch matches and nothing opens.
                    if (activity.roomUserIdxList.size() == 2) {
                        if (mode == 1) {
                            ArrayList<RoomUser> modBankUsers = new ArrayList<>();
                            // Every member whose index differs from userInfo.useridx() becomes a
                            // RoomUser. For members ["a","b"] and userInfo "b", the list holds
                            // only "a".
                            for (String item : activity.roomUserIdxList) {
                                if (!item.equals(userInfo.useridx()))
                                    modBankUsers.add(new RoomUser(activity, item));
                            }
                            RoomUser room = new RoomUser(userInfo);

                            DutchPayHelper.startMBankActivity(activity, room, activity.roomInfo.getRoomIdx(), modBankUsers, null);
                        } else {
                            String myUserIdx = UserManager.getInstance().getMyUserIdx();
                            // The clone leaves the activity's member list unchanged while the
                            // current user's index is removed. For example, members ["a","b"] with
                            // own index "a" give receivers ["b"].
                            ArrayList<String> receivers = (ArrayList<String>) activity.roomUserIdxList.clone();
                            if (!receivers.isEmpty() && receivers.contains(myUserIdx)) {
                                receivers.remove(myUserIdx);
                            }
                            Intent currentIntent = new Intent(activity, PaySendActivity.class);
                            currentIntent.putExtra("wibee_pay_send_user_list", receivers);
                            currentIntent.putExtra("wibee_pay_send_mode", 0);
                            activity.startActivity(currentIntent);
                        }
                    } else if (activity.roomUserIdxList.size() > 2) {
                        if (mode == 1) {
                            // 현재 채팅방 사용자들만 선택 대상으로
                            ArrayList<String> fixedUseridxIntent = new ArrayList<>(activity.roomUserIdxList);
                            String no = UserManager.getInstance().getMyUserIdx();
                            if (fixedUseridxIntent.contains(no)) {
                                fixedUseridxIntent.remove(no);
                            }

                            Intent friendIntent = new Intent(activity, FriendSelectActivity.class);
                            friendIntent.putExtra("fixedFriends", fixedUseridxIntent);
                            friendIntent.putExtra("selectMode", 3);
                            friendIntent.putExtra("maxOverMessage", activity.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
                            // This check always passes here, since the list was already tested for
                            // null above, so maxCount is always 10.
                            if (activity.roomUserIdxList != null) {
                                friendIntent.putExtra("maxCount", 10);
                            }
                            friendIntent.putExtra("removeMeFromFriendsList", true);
                            activity.startActivityForResult(friendIntent, 1319);
                        } else {
                            // Built the same way as in the mode 1 branch; only selectMode and the
                            // request code differ.
                            ArrayList<String> fixedUseridxIntent = new ArrayList<>(activity.roomUserIdxList);
                            String no = UserManager.getInstance().getMyUserIdx();
                            if (fixedUseridxIntent.contains(no)) {
                                fixedUseridxIntent.remove(no);
                            }
                            Intent friendIntent = new Intent(activity, FriendSelectActivity.class);
                            friendIntent.putExtra("fixedFriends", fixedUseridxIntent);
                            friendIntent.putExtra("selectMode", 2);
                            friendIntent.putExtra("maxOverMessage", activity.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
                            if (activity.roomUserIdxList != null) {
                                friendIntent.putExtra("maxCount", 10);
                            }
                            friendIntent.putExtra("removeMeFromFriendsList", true);
                            activity.startActivityForResult(friendIntent, 1318);
                        }
                    }
                }
            }
        } else {
            // Reached when the call succeeded with "Y" but the second status is neither "WA" nor
            // "WT".
            activity.showPayJoinDialog();
        }
    }
}
