/*
 * Used as the profile popup's done listener: unless the activity is destroyed, it refreshes the
 * invite button for the activity's userIdx and posts a friend reload notification.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnDoneListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class FriendHideCallback implements ProfileOnDoneListener {
	final ProfilePopupOpener opener;
	
	FriendHideCallback(ProfilePopupOpener opener) {
		this.opener = opener;
	}
	
	@Override
	public final void onDone() {
		if(opener.activity.destroyed) { return; }
		opener.activity.updateInviteButton(opener.activity.userIdx);
		Global.postNoti(opener.activity, DontalkService.friendReloadAction);
	}
}
