/*
 * Reacts to taps on a member row in the member list activity. Each handler returns if the activity
 * is finished or the nickname is null. Settings opens the own-profile activity with request code
 * 10000. Profile pushes a profile popup whose update, action and refresh callbacks all redraw the
 * member adapter. More pushes a member option fragment for that member.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;

import com.melrevik.wibeetalk.MyProfileFragmentActivity;
import com.melrevik.wibeetalk.moim.adapter.MemberActionListener;
import com.melrevik.wibeetalk.moim.fragment.MoimMemberOptionFragment;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

final class MoimMemberActionCallback implements MemberActionListener {
    final MoimMemberListActivity activity;

    MoimMemberActionCallback(MoimMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingsClicked(String userNickname) {
        if(activity.finished) {
            return;
        }
        if(userNickname == null) {
            return;
        }
        // The nickname only guards this call and is not passed to the profile activity.
        Intent intent = new Intent(activity, MyProfileFragmentActivity.class);
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    public final void onProfileClicked(String userNickname) {
        if(activity.finished) {
            return;
        }
        if(userNickname == null) {
            return;
        }
        MyProfilePopupFragment fragment = new MyProfilePopupFragment(userNickname, activity.moimIdx);
        // The refresh mark and the three listeners let any change made in the popup redraw the
        // member rows.
        fragment.setNeedsRefresh();
        fragment.setUpdateListener(new MemberProfileCallback(this));
        fragment.setActionListener(new MemberOptionCallback(this));
        fragment.setRefreshListener(new MemberPopupCallback(this));
        fragment.setCallLocation(ChatRoomType.MOIM);
        // Added over android.R.id.content and put on the back stack under its tag, so Back removes
        // the popup and returns to the list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyProfilePopupFragment")
                .addToBackStack("MyProfilePopupFragment").commit();
    }

    @Override
    public final void onMoreClicked(String userNickname) {
        if(activity.finished) {
            return;
        }
        if(userNickname == null) {
            return;
        }
        // The option fragment's handler is built with this callback and the tapped member's
        // nickname.
        MoimMemberOptionFragment fragment
                = new MoimMemberOptionFragment(activity.moimIdx, userNickname, new MemberActionHandler(this, userNickname));
        // Same overlay and back-stack pattern as the profile popup, under its own tag.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MoimMemeberOptionFragment")
                .addToBackStack("MoimMemeberOptionFragment").commit();
    }
}
