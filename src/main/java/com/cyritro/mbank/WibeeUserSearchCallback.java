/*
 * Handles the users found for a name. One match sets the activity's receiverId and bankCode from
 * that user and submits at once. Several matches open FriendSelectActivity limited to those users,
 * so one can be chosen and returned under request code 1000. No match falls back to the contacts
 * picker, preset with the searched name.
 */
package com.cyritro.mbank;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.dutchpay.UserListCallback;

import java.util.ArrayList;

/**
 * 이름으로 찾은 위비톡 사용자 목록을 처리하는 콜백
 */
final class WibeeUserSearchCallback implements UserListCallback {

    final MBankActivity activity;

    final String searchName;

    private int tryCount;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     * @param name 이름
     */
    WibeeUserSearchCallback(final MBankActivity activity, final String name) {
        this.activity = activity;
        this.searchName = name;
        this.tryCount = 0;
    }

    @Override
    public final void onUserListLoaded(final ArrayList<RoomUser> userList) {
        this.tryCount++;
        new StringBuilder("findWibeeTalkUser, searchName:")
                .append(this.searchName).append(", tryCount:").append(this.tryCount);
        // userList must be non-null; its size chooses between one user, several users and none.
        if (userList.size() > 0) {
            if (userList.size() == 1) {
                RoomUser user = userList.get(0);
                // receiverId and bankCode are both set before submitParams(null) is called.
                this.activity.receiverId = user.userIdx;
                this.activity.bankCode = user.userName;
                this.activity.submitParams(null);
            } else {
                // 여러 명이면 그 사용자들 중에서 한 명을 고르게 한다
                ArrayList<String> idxList = new ArrayList<String>();
                for (RoomUser user : userList) {
                    // In this branch idxList holds one user index per match, always two or more.
                    idxList.add(user.userIdx);
                }
                Activity activityObj = this.activity;
                if (activityObj != null) {
                    Intent intent = new Intent(activityObj,
                            FriendSelectActivity.class);
                    // These values are passed to FriendSelectActivity as extras as they stand;
                    // maxCount also fills the over-limit message.
                    int selectMode = 4;
                    int maxCount = 1;
                    intent.putExtra("selectMode", selectMode);
                    intent.putExtra("maxCount", maxCount);
                    if (idxList.size() > 0) {
                        intent.putExtra("fixedFriends", idxList);
                    }
                    String maxOverMessage =
                            activityObj.getString(
                                    R.string
                                        .wibeetalk_pay_send_alert_choose_over_max_user,
                                    maxCount);
                    intent.putExtra("maxOverMessage", maxOverMessage);
                    boolean removeMeFromFriendsList = true;
                    int requestCode = 1000;
                    intent.putExtra("removeMeFromFriendsList",
                            removeMeFromFriendsList);
                    // The chosen user comes back to the activity's onActivityResult under request
                    // code 1000.
                    activityObj.startActivityForResult(intent, requestCode);
                }
            }
        } else {
            // With no match, the device contacts picker opens, preset with the searched name.
            MBankActivity.openContactsPicker(this.activity, this.searchName);
        }
    }
}
