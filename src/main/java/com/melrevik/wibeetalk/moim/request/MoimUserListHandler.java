/*
 * Handles one page of a moim's user list for MoimCache. Listed users are saved through
 * UserManager. The ids it returns are passed to MoimCache.removeDropUsers for this moim and then
 * to the StringListPageListener with the page info. Dropped users are stored in the cache
 * separately.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MoimUserListHandler
extends GsonResponseHandler {
	final MoimCache owner;
	final StringListPageListener callback;
	final Context context;
	/**
	 * Index of the moim this page belongs to, passed to removeDropUsers.
	 */
	final long moimIdx;

	MoimUserListHandler(MoimCache moimCache, Gson gson, Type type, StringListPageListener stringListPageListener, Context context, long moimIdx) {
		super(gson, type);
		owner = moimCache;
		callback = stringListPageListener;
		this.context = context;
		this.moimIdx = moimIdx;
	}

	@Override
	public final void onResponse(Object obj) {
		ArrayList<String> userIds = null;
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) obj;
		if(response == null) {
			if(callback != null)
				callback.onStringListPageResult(true, null, null);
			return;
		}
		if(response.data != null) {
			if(response.data.userInfoList != null) {
				// Users must be saved before drop users are cleared, because the ids to clear are
				// the ones saveUserInfoList returns.
				userIds = UserManager.getInstance().saveUserInfoList(context, response.data.userInfoList);
				owner.removeDropUsers(Long.valueOf(moimIdx), userIds);
			}
			if(response.data.dropUserInfoList != null)
				owner.putDropUsers(response.data.dropUserInfoList);
			// When data is present the page still counts as a success without userInfoList, and
			// null ids are reported along with the page info.
			if(callback != null)
				callback.onStringListPageResult(true, userIds, response.data.pageInfo);
			return;
		} else {
			MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
			if(callback != null)
				callback.onStringListPageResult(true, null, null);
			return;
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		if(callback != null)
			callback.onStringListPageResult(false, null, null);
	}
}
