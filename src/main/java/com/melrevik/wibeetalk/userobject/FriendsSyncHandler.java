/*
 * Handles a Gson-parsed friend sync reply. On success it stores the user info, tells the optional
 * AddFriendSetListener, then stores the friend list through UserManager. A reply that is null or
 * lacks a true ret only reports false with that response.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.AddFriendSetListener;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class FriendsSyncHandler extends GsonResponseHandler {
	final UserManager owner;
	final AddFriendSetListener callback;
	final Context context;

	FriendsSyncHandler(UserManager owner, Gson googleGson, Type friendsSyncType, AddFriendSetListener addFriendSetListener, Context context) {
		super(googleGson, friendsSyncType);
		this.owner = owner;
		this.callback = addFriendSetListener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object obj) {
		DontalkAPIResponse response = (DontalkAPIResponse) obj;
		// ret is a Boolean here, so a null ret counts as failure instead of being unboxed.
		if (response == null || response.ret == null || !response.ret.booleanValue()) {
			if (this.callback != null) {
				this.callback.onResponse(false, response);
			}
			return;
		}
		// User info is stored before the listener runs, while the friend list is stored only after
		// it returns.
		this.owner.saveUserInfo(this.context, response, true);
		if (this.callback != null) {
			this.callback.onResponse(true, response);
		}
		if (response.myUserInfo != null) {
			// Unlike the other friend callbacks, the list is passed on without a null or empty
			// check.
			this.owner.saveFriends(this.context, response.myUserInfo.getFriends());
		}
	}

	@Override
	public final void onFailure(Throwable th, String str) {
		// A failure reports false with a null response.
		if (this.callback != null) {
			this.callback.onResponse(false, null);
		}
	}
}
