/*
 * Reports the outcome of a Gson-decoded reply to a PayResultListener: success only for a
 * normalized result whose COM_RSLT_CD equals "0000", failure for everything else.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PayConfirmCallback extends GsonResponseHandler {
	final PayManager owner;
	final Context context;
	final PayResultListener callback;	

	PayConfirmCallback(PayManager owner, Gson gson, Type type, Context context,
			PayResultListener callback) {
		super(gson, type);
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		// The cast requires the decoded object to be a PayAPIResponseData; normalization runs even
		// when no listener is set.
		PayAPIResponseData result = PayManager.normalizeResponse(context,
				(PayAPIResponseData) response);
		if (callback != null) {
			if (result == null || !"0000".equals(result.COM_RSLT_CD)) {
				callback.onPayResult(false, result);
			}
			else {
				callback.onPayResult(true, result);
			}
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		// The Throwable and message are dropped; the listener only sees false.
		if (callback != null) {
			callback.onPayResult(false, null);
		}
	}
}
