/*
 * Parses the invite-link response for MoimCache and reports it to an InviteLinkListener. The first
 * argument of onInviteLinkResult is true whenever a response arrived and false only from
 * onFailure. The link is passed only when the response carries inviteLinkInfo.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class InviteLinkHandler
extends GsonResponseHandler {
	final MoimCache owner;
	final InviteLinkListener callback;
	final Context context;

	InviteLinkHandler(MoimCache moimCache, Gson gson, Type type, InviteLinkListener inviteLinkListener, Context context) {
		super(gson, type);
		owner = moimCache;
		callback = inviteLinkListener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object obj) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) obj;
		// A null parse result is reported with no toast.
		if(response == null) {
			if(callback != null)
				callback.onInviteLinkResult(true, null);
			return;
		}
		// When the data or the link is missing, a toast shows the server's error code and detail
		// before a null link is reported.
		if(response.data == null) {
			MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
			if(callback != null)
				callback.onInviteLinkResult(true, null);
			return;
		}
		if(response.data.inviteLinkInfo != null) {
			if(callback != null)
				callback.onInviteLinkResult(true, response.data.inviteLinkInfo);
		} else {
			MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
			if(callback != null)
				callback.onInviteLinkResult(true, null);
			return;
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		if(callback != null)
			callback.onInviteLinkResult(false, null);
	}
}
