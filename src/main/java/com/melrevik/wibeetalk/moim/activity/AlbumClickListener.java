/*
 * Opens MoimAlbumActivity for the loaded moim, passing its index as "moimIdx" and waiting for a
 * result under request code 1002. Clicks are ignored once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AlbumClickListener
implements android.view.View.OnClickListener {
	final MoimActivity activity;

	AlbumClickListener(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onClick(View view) {
		if(!Global.canClick() || activity.isDestroyed)
			return;
		// Without moim info there is no index to send, so the click is dropped.
		if(activity.moimInfo != null) {
			Intent intent = new Intent(activity, MoimAlbumActivity.class);
			intent.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
			activity.startActivityForResult(intent, 1002);
		}
	}
}
