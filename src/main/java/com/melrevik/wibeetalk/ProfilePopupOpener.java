/*
 * On click, opens a MyProfilePopupFragment for the activity's userIdx. Its update, show and done
 * listeners each refresh the invite button and post a friend reload. Nothing opens when userIdx is
 * null or empty.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

final class ProfilePopupOpener implements View.OnClickListener {
	final DontalkWebViewActivity activity;

	ProfilePopupOpener(DontalkWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.destroyed) { return; }
		if(!Global.canClick()) { return; }
		if(activity.userIdx != null && !activity.userIdx.isEmpty()) {
			MyProfilePopupFragment profileFrag = new MyProfilePopupFragment(activity.userIdx);
			profileFrag.setCallLocation(ChatRoomType.FRIEND_ADD);
			profileFrag.setNeedsRefresh();
			profileFrag.setUpdateListener(new FriendAddCallback(ProfilePopupOpener.this));
			profileFrag.setShowListener(new FriendBlockCallback(ProfilePopupOpener.this));
			profileFrag.setDoneListener(new FriendHideCallback(ProfilePopupOpener.this));
			// Added over the content view with a named back stack entry; commitAllowingStateLoss
			// lets the commit proceed after state has been saved, where a plain commit would
			// throw.
			activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profileFrag).addToBackStack("myprofilepopupfragment").commitAllowingStateLoss();
		}
	}
}
