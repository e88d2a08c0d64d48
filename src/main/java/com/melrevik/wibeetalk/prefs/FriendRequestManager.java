/*
 * Sends the deleteRecommendFriend command for one user through ApiClient and reports the outcome
 * to the caller. The two public overloads differ only in the callback type they accept, and both
 * go through delete to build and post the request.
 */
package com.melrevik.wibeetalk.prefs;

import android.content.Context;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Map;

/**
 * Asks the server to drop a user from the recommended friends.
 */
public final class FriendRequestManager {
	/**
	 * The single shared instance; every caller goes through getInstance.
	 */
	static final FriendRequestManager instance = new FriendRequestManager();

	public static FriendRequestManager getInstance() {
		return instance;
	}

	/**
	 * Builds the parameters with the user index under "friend" and posts them; the given callback
	 * receives the raw answer.
	 */
	void delete(Context context, String userIdx, ApiResponseCallback callback) {
		Map<String, Object> m = UserManager.params("deleteRecommendFriend", "friend", userIdx);
		ApiClient.getInstance().postDontalk(context, m, callback);
	}

	public void deleteRecommendedFriend(Context context, String userIdx, final ResultCallback callback) {
		delete(context, userIdx, new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				// A null callback is allowed; the response body is dropped and only the success
				// flag is passed on.
				if (callback != null)
					callback.onResult(success);
			}
		});
	}

	public void deleteRecommendedFriend(Context context, String userIdx, final BooleanCallback callback) {
		delete(context, userIdx, new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (callback != null)
					callback.onResult(success);
			}
		});
	}
}
