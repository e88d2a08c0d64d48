/*
 * Handles the result of a pay membership lookup for the profile popup. It first undoes the busy
 * state, then routes by the response's status fields. A failed call, a PAY_JOIN_STS other than
 * "Y", or a WOORI_JOIN_STS other than "WA" or "WT" shows the pay account dialog. With an accepted
 * status, firstMode opens a friend picker. In any other mode, a room with the profile user is
 * found or created, and a missing or inactive user gets the check-your-friend dialog.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class PayJoinCallback implements PayResultListener {
    final MyProfilePopupFragment fragment;

    PayJoinCallback(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onPayResult(final boolean success, final PayAPIResponseData payAPIResponseData) {
        // This is skipped when the popup is destroyed or detached, since the result can come back
        // late.
        if (fragment.destroyed || fragment.getActivity() == null) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
        if (fragment.toggleListener != null) {
            fragment.toggleListener.onToggle(true);
        }
        if (!success || !"Y".equals(payAPIResponseData.PAY_JOIN_STS)) {
            fragment.showPayAccountDialog();
        } else if ("WA".equals(payAPIResponseData.WOORI_JOIN_STS) || "WT".equals(payAPIResponseData.WOORI_JOIN_STS)) {
            if (fragment.recordMode == RecordModeFlags.firstMode) {
                Intent intent = new Intent(fragment.getActivity(), FriendSelectActivity.class);
                // The picker allows at most 10 users, shows the given message past that limit and
                // leaves the current user out. Request code 1318 returns to the fragment.
                intent.putExtra("selectMode", 2);
                intent.putExtra("maxCount", 10);
                intent.putExtra("maxOverMessage", fragment.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
                intent.putExtra("removeMeFromFriendsList", true);
                fragment.startActivityForResult(intent, 1318);
            } else if (fragment.userIdx != null && UserManager.getInstance().getUserInfo(fragment.getActivity(), fragment.userIdx).getIsActive()) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(fragment.userIdx);
                // These are checked again before the progress layer is shown anew.
                // RoomSelectCallback receives this callback and the one-element list.
                if (fragment.getActivity() != null && !fragment.destroyed) {
                    fragment.progressBarLayer.setVisibility(View.VISIBLE);
                    ChatRoomManager.getInstance(fragment.getActivity()).findOrCreateRoom(fragment.getActivity(), arrayList, new RoomSelectCallback(this, arrayList));
                }
            } else {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(fragment.getActivity());
                customAlertDialog.setTitleText(fragment.getString(R.string.wibeetalk_pay_alert_title_check_your_friend));
                customAlertDialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry), null, null);
                customAlertDialog.show();
            }
        } else {
            fragment.showPayAccountDialog();
        }
    }
}
