/*
 * Room result handler on the pay send path. Once a room with the chosen users exists, it closes
 * the profile popup and opens the pay send screen with the user id list. The list comes from
 * PayJoinCallback and is edited here before it goes into the intent.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class RoomSelectCallback implements RoomListener {
    final PayJoinCallback parentListener;
    final ArrayList userIds;

    RoomSelectCallback(final PayJoinCallback payJoinCallback, final ArrayList arrayList) {
        this.parentListener = payJoinCallback;
        this.userIds = arrayList;
    }

    @Override
    public void onRoomResult(final RoomInfo roomInfo, final boolean success) {
        if (parentListener.fragment.getActivity() == null || parentListener.fragment.destroyed) {
            return;
        }
        parentListener.fragment.progressBarLayer.setVisibility(View.GONE);
        // Without success, a room, or a room index, the handler only hides the progress layer.
        if (success && roomInfo != null && roomInfo.getRoomIdx() != null) {
            if (!(parentListener.fragment.hostActivity instanceof ProfileSlidingActivity)) {
                parentListener.fragment.getFragmentManager().popBackStack();
            }

            // The current user's own id is taken out of the list, so a list of [me, friend] is
            // sent as [friend] only.
            if (UserManager.getInstance().getMyUserIdx() != null && userIds.contains(UserManager.getInstance().getMyUserIdx())) {
                userIds.remove(UserManager.getInstance().getMyUserIdx());
            }

            Intent intent = new Intent(parentListener.fragment.getActivity(), PaySendActivity.class);
            intent.putExtra("wibee_pay_send_user_list", userIds);
            parentListener.fragment.startActivity(intent);
            // For a sliding host, the activity finishes and the pay flow ends after the send
            // screen has been started.
            if (parentListener.fragment.hostActivity instanceof ProfileSlidingActivity) {
                parentListener.fragment.hostActivity.finish();
                MyProfilePopupFragment.finishPayFlow(parentListener.fragment);
            }
        }
    }
}
