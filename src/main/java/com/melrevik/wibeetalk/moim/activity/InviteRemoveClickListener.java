/*
 * Opens MoimInviteActivity for the loaded moim with "removeMe" set to true, and waits for a result
 * under request code 1008.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class InviteRemoveClickListener implements android.view.View.OnClickListener {
	final MoimActivity activity;

	InviteRemoveClickListener(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onClick(View view) {
		if(!Global.canClick())
			return;
		// An index of -1 counts the same as missing moim info, so no screen is opened.
		if(activity.moimInfo == null || activity.moimInfo.getMoimIdx() == -1L)
			return;
		Intent intent = new Intent(activity, MoimInviteActivity.class);
		intent.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
		intent.putExtra("removeMe", true);
		activity.startActivityForResult(intent, 1008);
	}
}
