/*
 * Sends the checked user list and the moim index back to the caller as an OK result and closes the
 * screen. Clicks are ignored when Global.canClick rejects them or while the activity is selecting.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class InviteDoneClickListener implements View.OnClickListener {

	final MoimMemberSelectActivity activity;

	InviteDoneClickListener(MoimMemberSelectActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if(!Global.canClick()) {
			return;
		}

		if(activity.isSelecting) {
			return;
		}

		// With a null list nothing is returned and the screen stays open.
		if(activity.checkedUsers != null) {

			Intent intent = new Intent();
			intent.putExtra("invite_user_list", activity.checkedUsers);
			intent.putExtra("moimIdx", activity.moimIdx);
			activity.setResult(Activity.RESULT_OK, intent);

			activity.finish();
		}
	}
}
