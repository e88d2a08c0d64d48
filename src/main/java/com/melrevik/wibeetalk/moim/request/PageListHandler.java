/*
 * Handles a paged member-list response for one moim: user info goes into UserManager, the returned
 * keys are removed from that moim's drop list in the cache, and any dropUserInfoList is then
 * stored. The keys and page info reach a StringListPageListener. A null or data-less body (the
 * latter after an error toast) reports true with nulls, and a transport failure reports false.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class PageListHandler extends GsonResponseHandler {

    final StringListPageListener callback;
    final Context context;
    final long moimIdx;
    final MoimCache manager;

	PageListHandler(MoimCache manager, Gson gson, Type type, StringListPageListener callback, Context context, long moimIdx) {
		super(gson, type);

        this.manager = manager;
		this.callback = callback;
		this.context = context;
        this.moimIdx = moimIdx;
	}

	@Override
	public final void onResponse(Object o) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) o;
		ArrayList<String> results = null;
		PageInfo pageInfoResult = null;
		if(response == null) {
			if(callback != null) {
                callback.onStringListPageResult(true, null, null);
			}
					
			return;
		}

		if(response.data != null) {
			if(response.data.userInfoList != null) {
                results = UserManager.getInstance().putUserInfoList(context, response.data.userInfoList);
                // Only runs when userInfoList is present, and the keys removed are exactly those
                // UserManager returned for this page.
                manager.removeDropUsers(moimIdx, results);
			}
			
			if(response.data.dropUserInfoList != null) {
			    manager.putDropUsers(response.data.dropUserInfoList);
			}

			// Read without a null check, so a body with data but no pageInfo yields a null page
			// argument alongside true.
			pageInfoResult = response.data.pageInfo;

			if(callback != null) {
                callback.onStringListPageResult(true, results, pageInfoResult);
			}
			
		} else { // data is null
            MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);

            if(callback != null) {
                callback.onStringListPageResult(true, null, null);
            }
		}
	}

	@Override
	public final void onFailure(Throwable e, String data) {
		if(callback != null) {
            callback.onStringListPageResult(false, null, null);
		}
	}
}
