/*
 * Reacts to taps on a member row in the moim search screen. A settings tap starts
 * MyProfileFragmentActivity. A profile tap adds a MyProfilePopupFragment for the user and the
 * activity's moimIdx, and a more tap adds a MoimMemberOptionFragment. Both fragments are added
 * over android.R.id.content and pushed on the back stack under their tag, so Back removes them.
 * Each handler does nothing when the activity is destroyed or userId is null.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;

import com.melrevik.wibeetalk.MyProfileFragmentActivity;
import com.melrevik.wibeetalk.moim.adapter.MemberActionListener;
import com.melrevik.wibeetalk.moim.fragment.MoimMemberOptionFragment;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

final class MoimSearchMemberActionListener implements MemberActionListener {
    final MoimSearchActivity activity;
    MoimSearchMemberActionListener(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingsClicked(String userId) {
        if(activity.isDestroyed || userId == null) {
            return;
        }

        // userId is only checked for null here; the settings screen is started without it.
        Intent settingIntent = new Intent(activity, MyProfileFragmentActivity.class);
        activity.startActivity(settingIntent);
    }

    @Override
    public final void onProfileClicked(String userId) {
        if(activity.isDestroyed || userId == null) {
            return;
        }

        MyProfilePopupFragment fragment = new MyProfilePopupFragment(userId, activity.moimIdx);
        // Unlike the popup opened from the post list, this one gets no dismiss or refresh
        // listener.
        fragment.setNeedsRefresh();
        fragment.setCallLocation(ChatRoomType.MOIM);
        activity.getSupportFragmentManager().beginTransaction().
                add(android.R.id.content, fragment, "MyProfilePopupFragment")
                .addToBackStack("MyProfilePopupFragment").commit();
    }

    @Override
    public final void onMoreClicked(String userId) {
        if (activity.isDestroyed || userId == null) {
            return;
        }

        // The option sheet gets this moim and user; its actions go to MoimSearchMemberActionHandler.
        MoimMemberOptionFragment optionFragment =
                new MoimMemberOptionFragment(activity.moimIdx, userId,
                        new MoimSearchMemberActionHandler(this, userId));
        activity.getSupportFragmentManager().beginTransaction().
                add(android.R.id.content, optionFragment, "MoimMemeberOptionFragment")
                .addToBackStack("MoimMemeberOptionFragment").commit();
    }
}
