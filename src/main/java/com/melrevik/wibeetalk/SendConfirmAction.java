/*
 * Confirm action of the send dialog, which it dismisses first. When an invite check is needed and
 * the moim index is positive, the files go straight to the moim. Otherwise the target rooms are
 * checked with finish-on-success set to true, and the usable rooms are handed to
 * SendResultListener.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import java.util.ArrayList;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class SendConfirmAction implements ItemCallback {
	final PostSendFriendSelectActivity activity;
	final CustomAlertDialog dialog;
	final Context context;
	final ArrayList files;
	SendConfirmAction(PostSendFriendSelectActivity activity, CustomAlertDialog dialog, Context context, ArrayList files) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = context;
		this.files = files;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		if (activity.needCheckInviteAble && activity.moimIdx > 0) {
			activity.sendToMoim(context, files, null, activity.moimIdx, true);
		} else {
			activity.checkRoomsUsable(context, files, true, new SendResultListener(this));
		}
	}
}
