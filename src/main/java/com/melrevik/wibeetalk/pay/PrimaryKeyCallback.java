/*
 * Handles a Gson-decoded reply by storing its PRIMARY_KEY in the PayManager when the normalized
 * code is "0000", then reporting to a PayResultListener. Success requires both that code and a
 * non-null key read back through getPrimaryKey.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PrimaryKeyCallback extends GsonResponseHandler {
	final PayManager owner;
	final Context context;
	final PayResultListener callback;	

	PrimaryKeyCallback(PayManager owner, Gson gson, Type type, Context context,
			PayResultListener callback) {
		super(gson, type);
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		PayAPIResponseData result = PayManager.normalizeResponse(context,
				(PayAPIResponseData) response);
		if (result != null && "0000".equals(result.COM_RSLT_CD)) {
			// a successful response must leave a stored primary key, otherwise it counts as a failure
			PayManager.setPrimaryKey(owner, result.PRIMARY_KEY);
			// The key is read back through PayManager rather than from the result, so the stored
			// value decides the outcome. If getPrimaryKey returns null after storing, the listener
			// gets false with null data instead of the result.
			if (PayManager.getPrimaryKey(owner) != null) {
				if (callback != null) {
					if (result == null || !"0000".equals(result.COM_RSLT_CD)) {
						callback.onPayResult(false, result);
					}
					else {
						callback.onPayResult(true, result);
					}
				}
			}
			else if (callback != null) {
				callback.onPayResult(false, null);
			}
		}
		else if (callback != null) {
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
		if (callback != null) {
			callback.onPayResult(false, null);
		}
	}
}
