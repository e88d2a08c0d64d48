/*
 * Used as the profile popup's update listener: unless the activity is destroyed, it refreshes the
 * invite button for the activity's userIdx and posts a friend reload notification.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class FriendAddCallback implements ProfileOnCancelListener {
	final ProfilePopupOpener opener;
	
	FriendAddCallback(ProfilePopupOpener opener) {
		this.opener = opener;
	}
	
	@Override
	public final void onCancel() {
		if(opener.activity.destroyed) { return; }
		opener.activity.updateInviteButton(opener.activity.userIdx);
		Global.postNoti(opener.activity, DontalkService.friendReloadAction);
	}
}
