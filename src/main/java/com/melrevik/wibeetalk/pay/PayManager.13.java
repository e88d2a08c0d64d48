package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {
	
	private static final String KEY_CONTENT = "WIBTALKP";
	
	private static final String KEY_SVC_USER_ID = "SVC_USER_ID";
	private static final String KEY_SVC_EVENT_ID = "SVC_EVENT_ID";
	private static final String KEY_SVC_AUTH_TYPE = "SVC_AUTH_TYPE";
	private static final String KEY_SVC_AUTH_TOKEN = "SVC_AUTH_TOKEN";
	private static final String KEY_SVC_APP_ID = "SVC_APP_ID";
	private static final String KEY_SVC_APP_CERT_HASH = "SVC_APP_CERT_HASH";
	
	static Gson gson;
	private String userId;
	String payOrderId;
	boolean enabled;
	// key used to encrypt the request payload
	String secretKey;
	com.d.a.a.a_2 httpClient;

	/**
	 * A null context returns without invoking the callback, so callers get no result in that case.
	 */
	public final void reportPayment(Context context, String s1, String userId, String eventId, String authType,
			String authToken, String appId, String appCertHash, PayCallback2 callback) {
		if (context == null) {
			return;
		}
		
		Map map = new HashMap<>();
		map.put(StringDecoder.decode("\u3e1eULT_])5dP[p]I]([$-M"), getDeviceId(context));
		map.put(StringDecoder.decode("\u5848t?EUBT!J/uexq5"),
				StringDecoder.decode("\u4b33YVFbX{ngK_OYrfFe"));
		// This is the userId field, not the parameter; the encrypted content and SVC_USER_ID below
		// can carry different ids.
		map.put(StringDecoder.decode("\u5448MpgkWlMH%qe1e"), this.userId);
		// Requires the static gson and secretKey to be set before this call.
		String content = Encryptor.encrypt(gson.toJson(map), secretKey);
		
		Map<String, Object> newParams = new HashMap<>();
		newParams.put(StringDecoder.decode("\u534euw*U>M)(l3"),
				StringDecoder.decode("\u482eLB?=Q##uU(c]R"));
		newParams.put(StringDecoder.decode("\u3e0f11UM-nG"),
				StringDecoder.decode("\u31318$1r>(AmPU1x"));
		newParams.put(StringDecoder.decode("\u314d#86ML~JY8245WL"), s1);
		// Uses the userId parameter, which shadows the field of the same name.
		newParams.put(KEY_SVC_USER_ID, userId);
		newParams.put(KEY_SVC_EVENT_ID, eventId);
		newParams.put(KEY_SVC_AUTH_TYPE, authType);
		newParams.put(KEY_SVC_AUTH_TOKEN, authToken);
		newParams.put(KEY_SVC_APP_ID, appId);
		newParams.put(KEY_SVC_APP_CERT_HASH, appCertHash);
		
		newParams.put(KEY_CONTENT, content);
		
		// The type is passed to ReportCallback together with gson, which suggests it is used to
		// parse the response.
		Type type = new ParamTypeToken(this).getType();
		requestPayUrl(context, newParams, 1, new ReportCallback(this, gson, type, context, callback));
	}
	
	public final String getPayOrderId() {
		return payOrderId;
	}
	
	public final void prepareAndRun(Context context, PayCallback2 callback) {
		// The holder's shared instance is passed alongside this, and it need not be the same
		// object.
		PayManager instance = PayManagerHolder.instance;
		prepare(context, new PreparedPayCallback(this, instance, context, callback));
	}
	
	public final void requestPayment(Context context, String paidToken, PayCallback2 callback) {
		// Sends the userId field, not a caller-supplied id.
		sendPaymentRequest(context, userId, paidToken, callback);
	}

}
