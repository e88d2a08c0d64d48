/*
 * Opens MoimSettingActivity for the current moim and passes its index as "moimIdx". Clicks are
 * dropped when Global.canClick() refuses them or when the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SettingClickListener
implements android.view.View.OnClickListener {
	final MoimActivity activity;

	SettingClickListener(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onClick(View view) {
		if(!Global.canClick() || activity.isDestroyed)
			return;
		Intent intent = new Intent(activity, MoimSettingActivity.class);
		intent.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
		// The activity is started without a request code, so no result comes back to MoimActivity.
		activity.startActivity(intent);
	}
}
