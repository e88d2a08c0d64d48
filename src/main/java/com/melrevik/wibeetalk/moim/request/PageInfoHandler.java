/*
 * Handles a paged user-list response by storing user info through UserManager and handing the
 * resulting keys and page info to a StringListPageNoCodeListener. A null body, or a body without
 * data (after an error toast), reports success true with null arguments; only onFailure reports
 * false. Unlike the members and page-list handlers it makes no MoimCache calls.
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

final class PageInfoHandler extends GsonResponseHandler {

    final StringListPageNoCodeListener callback;
    final MoimCache manager;
	final Context context;

	PageInfoHandler(MoimCache manager, Gson gson, Type type, StringListPageNoCodeListener callback, Context context) {
		super(gson, type);

        this.manager = manager;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onResponse(Object o) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) o;
		ArrayList<String> results = null;
		PageInfo pageInfoResult = null;
		if(response == null) {
			if(callback != null) {
                callback.onStringListPageResultNoCode(true, null, null);
			}
					
			return;
		}

		if(response.data != null) {
			if(response.data.userInfoList != null) {
                results = UserManager.getInstance().putUserInfoList(context, response.data.userInfoList);
			}

			// pageInfo is passed as-is and may be null even when user info is present.
			pageInfoResult = response.data.pageInfo;

			if(callback != null) {
                callback.onStringListPageResultNoCode(true, results, pageInfoResult);
			}
			
		} else { // data is null
            // The server's errorCode and detail appear only in the toast; the listener gets just
            // nulls.
            MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);

            if(callback != null) {
                callback.onStringListPageResultNoCode(true, null, null);
            }
		}
	}

	@Override
	public final void onFailure(Throwable e, String data) {
		if(callback != null) {
            callback.onStringListPageResultNoCode(false, null, null);
		}
	}
}
