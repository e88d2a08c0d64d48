/*
 * Used as the profile popup's show listener: unless the activity is destroyed, it refreshes the
 * invite button for the activity's userIdx and posts a friend reload notification.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnShowListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class FriendBlockCallback implements ProfileOnShowListener {
	final ProfilePopupOpener opener;
	
	FriendBlockCallback(ProfilePopupOpener opener) {
		this.opener = opener;
	}
	
	@Override
	public final void onShow() {
		if(opener.activity.destroyed) { return; }
		opener.activity.updateInviteButton(opener.activity.userIdx);
		Global.postNoti(opener.activity, DontalkService.friendReloadAction);
	}
}
