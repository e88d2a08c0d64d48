/*
 * Handles the reply to a more-info request. When ret is true and moreInfo is present, it stores
 * moreInfo through the owning PreferenceStore, updates the app version if one is given, and
 * reports true. Any other reply, or a failure, reports false to the callback when there is one.
 */
package com.melrevik.wibeetalk.prefs;

import android.content.Context;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MoreInfoResponseHandler extends GsonResponseHandler {
	final PreferenceStore owner;
	final ResultCallback listener;
	final Context context;

	MoreInfoResponseHandler(PreferenceStore owner, Gson gson, Type type, ResultCallback listener, Context context) {
		super(gson, type);
		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object content) {
		DontalkAPIResponse response = (DontalkAPIResponse)content;
		// ret is a boxed Boolean, so it is checked for null before unboxing; null, false or a
		// missing moreInfo all take the false branch.
		if(response != null && response.ret != null && response.ret && response.moreInfo != null) {
			owner.saveMoreInfoList(context, response.moreInfo);

			if (response.appVersion != null) {
				UserManager.getInstance().setAppVersion(response.appVersion);
			}

			if (listener != null)
				listener.onResult(true);
		} else {
			if (listener != null)
				listener.onResult(false);
		}
	}

	@Override
	public final void onFailure(Throwable exception, String message) {
		if (listener != null)
			listener.onResult(false);
	}
}
