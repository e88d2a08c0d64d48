/*
 * Confirm action of the share dialog, which it dismisses first. When an invite check is needed and
 * the moim index is positive, the files go to the moim. Otherwise room usability is checked. Both
 * calls pass false where the send confirm passes true, and usable rooms go to ShareResultListener.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import java.util.ArrayList;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ShareConfirmAction implements ItemCallback {
	final PostSendFriendSelectActivity activity;
	final CustomAlertDialog dialog;
	final Context context;
	final ArrayList files;
	ShareConfirmAction(PostSendFriendSelectActivity activity, CustomAlertDialog dialog, Context context, ArrayList list) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = context;
		this.files = list;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		if (activity.needCheckInviteAble && activity.moimIdx > 0) {
			activity.sendToMoim(context, files, null, activity.moimIdx, false);
		} else {
			activity.checkRoomsUsable(context, files, false, new ShareResultListener(this));
		}
	}

}
