/*
 * Room result handler that leaves the profile popup and then either opens the returned chat room
 * or shows a room-not-created toast. How it leaves depends on the host. Inside a
 * ProfileSlidingActivity the activity is finished and the pay flow ended; any other host has the
 * fragment popped first.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.fragments.ChattingFragment;

final class RoomCreateCallback implements RoomListener {
    final MyProfilePopupFragment fragment;

    RoomCreateCallback(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onRoomResult(final RoomInfo roomInfo, final boolean success) {
        if (fragment.destroyed) {
            return;
        }
        // Hosts other than the sliding activity pop the popup before the room is opened or the
        // toast is shown.
        if (!(fragment.hostActivity instanceof ProfileSlidingActivity)) {
            fragment.getFragmentManager().popBackStack();
        }
        if (!success) {
            Toast.makeText(fragment.hostActivity, fragment.hostActivity.getResources().getString(R.string.chats_room_nocreated), Toast.LENGTH_LONG).show();
        } else {
            ChattingFragment.openRoom(fragment.hostActivity, roomInfo);
        }

        if (fragment.hostActivity instanceof ProfileSlidingActivity) {
            fragment.hostActivity.finish();
            MyProfilePopupFragment.finishPayFlow(fragment);
        }
        // The progress layer is hidden last, even after the host activity has been told to finish.
        fragment.progressBarLayer.setVisibility(View.GONE);
    }
}
