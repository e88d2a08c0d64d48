package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import decoder.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds payment requests: each call serializes a request map to JSON, encrypts it with secretKey,
 * wraps it in a params map and passes it to requestPayUrl with a type-specific response handler.
 */
public final class PayManager {
	static Gson gson;

	boolean enabled;
	com.d.a.a.a_2 httpClient;

	String secretKey;
	private String accountId;

	String payAmount;

	public final void requestPayment(final Context context, final String method, final PayResultCallback callback) {
		Map<String, Object> request = new HashMap<String, Object>();

		request.put(StringDecoder.decode("\u3a32O>ZLI?7Mj7RQd>!?Rj)"), getDeviceId(context));
		request.put(StringDecoder.decode("\u540aI%2s^3&ars!LIW"),
				StringDecoder.decode("\u583bizDqzJu<HG1v;u+"));
		request.put(StringDecoder.decode("\u4d15KA!C,DR9*if%y"), accountId);
		request.put(StringDecoder.decode("\u3f57*.6VL.Ahh!}C"), method);

		// Request body is sent encrypted with the secret key
		String payload = PayCrypto.encrypt(gson.toJson(request), secretKey);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(StringDecoder.decode("\u4534QB{R}#pMd}y"),
				StringDecoder.decode("\u4212Oz)D_W1oy!):;"));
		params.put(StringDecoder.decode("\u433ajiA:z6."),
				StringDecoder.decode("\u3c59xU~.~0~.w*d"));
		params.put(StringDecoder.decode("\u3848)g#]%)4X1FM;U"), payload);

		// The token supplies the generic response type for gson, so the handler can deserialize
		// into a parameterized type that a plain Class could not describe.
		Type returnType = new PaymentResponseTypeToken(this).getType();

		PaymentResponseHandler responseHandler = new PaymentResponseHandler(this, gson, returnType, context, callback);
		// Every request passes 1 as the third argument to requestPayUrl.
		requestPayUrl(context, params, 1, responseHandler);
	}

	public final void requestCertifiedPayment(final Context context, String method, String data, final PayResultCallback callback)
	{
		// Only this method guards against a null context; the others pass context straight to
		// getDeviceId and the handler.
		if (null == context) {
			return;
		}

		Map<String, Object> request = new HashMap<String, Object>();

		request.put(StringDecoder.decode("\u351ftCP-_Y&_-y)D~hhOE^^}"), getDeviceId(context));
		request.put(StringDecoder.decode("\u571a@;0a[2^L}kw^mO"),
				StringDecoder.decode("\u3c2er]R%so(Q%#&-.Qgo"));
		request.put(StringDecoder.decode("\u461b_SXOf]P/j_8YD"), accountId);

		String payload = PayCrypto.encrypt(gson.toJson(request), secretKey);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(StringDecoder.decode("\u3e0a7qI^<(gtjce"),
				StringDecoder.decode("\u4c1a&.[YcQ@^K&hyW"));
		params.put(StringDecoder.decode("\u4e1d2WUK4z@"),
				StringDecoder.decode("\u3741&,84},S/3;R"));
		params.put(StringDecoder.decode("\u452a6[K~<;p<zW%][mV"), method);
		// Unlike the other requests, the caller's data goes in the outer params in plain form,
		// next to the encrypted payload.
		params.put("SVC_APP_CERT_HASH", data);
		params.put("WIBTALKP", payload);

		Type returnType = new PaymentMapTypeToken(this).getType();

		PaymentDetailCallback responseHandler = new PaymentDetailCallback(this, gson, returnType, context, callback);
		requestPayUrl(context, params, 1, responseHandler);
	}

	public final void requestPaymentWithAmount(final Context context, String method, String payName, String amount, final PayResultCallback callback) {
		Map<String, Object> request = new HashMap<String, Object>();

		request.put(StringDecoder.decode("\u4348)}-97S6#EEJg$BT?SKP"), getDeviceId(context));
		request.put(StringDecoder.decode("\u3638h.AS.A@?Isl2yRb"),
				StringDecoder.decode("\u4d03Wzyvr[6i6[)6eSQ-"));
		request.put(StringDecoder.decode("\u3c1cqwR,:POgSzWJ*x"), accountId);
		request.put(StringDecoder.decode("\u40082Tu]GT+;I?="), method);
		// The phone number is read from the UserManager singleton at call time, so it reflects
		// whatever user is current when the request is built.
		request.put("HP_NO", UserManager.getInstance().getPhoneNumber());
		request.put("PAY_NM", payName);
		request.put("PI_AM", amount);

		String payload = PayCrypto.encrypt(gson.toJson(request), secretKey);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("withyou", StringDecoder.decode("\u3d51jD62<Jr_p%9|1<"));
		params.put("__ID", StringDecoder.decode("\u4851jxVMD/S{VP."));
		params.put("WIBTALKS", payload);

		Type returnType = new AmountPaymentTypeToken(this).getType();

		AmountPaymentResponseHandler responseHandler = new AmountPaymentResponseHandler(this, gson, returnType, context, callback);

		requestPayUrl(context, params, 1, responseHandler);
	}
}
