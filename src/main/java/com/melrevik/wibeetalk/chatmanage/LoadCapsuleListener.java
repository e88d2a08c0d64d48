/*
 * On a successful result, shows the loading view and starts a LoadCapsuleTask for the key; the
 * task reads the context, activity and key back from this listener. A failed result does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;

final class LoadCapsuleListener implements ResultCallback {

	final ChatRoomActivity activity;
	final Context context;
	final String key;

	LoadCapsuleListener(ChatRoomActivity activity, Context context, String key) {
		this.activity = activity;
		this.context = context;
		this.key = key;
	}

	@Override
	public final void onResult(boolean success) {
		if (success == false)
			return;

		// 로딩 메시지를 보인다
		activity.loadingView.setVisibility(View.VISIBLE);

		// 바로 백그라운드에서 작업을 수행한다.
		(new LoadCapsuleTask(this)).execute(key);
	}
}
