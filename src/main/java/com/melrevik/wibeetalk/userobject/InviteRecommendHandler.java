/*
 * Handles the reply carrying invite and recommendation data. On success it puts the invite message
 * on the ChatManager instance for this Context and the recommendation info on UserManager, then
 * reports true. A null reply, a ret that is not true, or a request failure reports false and
 * changes neither value.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.ResultCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class InviteRecommendHandler extends GsonResponseHandler {
	final UserManager owner;
	final Context context;
	final ResultCallback callback;

	InviteRecommendHandler(UserManager owner, Gson googleGson, Type dontalkAPIRecommend, Context context, ResultCallback resultCallback) {
		super(googleGson, dontalkAPIRecommend);
		this.owner = owner;
		this.context = context;
		this.callback = resultCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		DontalkAPIResponse response = (DontalkAPIResponse) obj;
		// Boolean.TRUE.equals treats a null ret as failure without unboxing it.
		if (response == null || !Boolean.TRUE.equals(response.ret)) {
			if (this.callback != null) {
				this.callback.onResult(false);
			}
			return;
		}
		// A missing inviteMsg keeps the earlier invite info, while recommendInfo below is
		// overwritten even when the reply carries null.
		if (response.inviteMsg != null) {
			ChatManager.getInstance(this.context).inviteInfo = response.inviteMsg;
		}
		this.owner.recommendInfo = response.recommendInfo;
		if (this.callback != null) {
			this.callback.onResult(true);
		}
	}

	@Override
	public final void onFailure(Throwable th, String str) {
		if (this.callback != null) {
			this.callback.onResult(false);
		}
	}
}
