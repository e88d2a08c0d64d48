/*
 * Sends member lookups to the members server. Each request makes a fresh random key, loads it into
 * the static MembersCrypto cipher, encrypts the caller's identifier and the device id with it, and
 * packs them with fixed codes into a JSON string map. postRequest sends that JSON as one form
 * field through a lazily built shared AsyncHttpClient. RawResponseHandler then turns the reply
 * into a callback on the given GsonResponseHandler. Because MembersCrypto is configured through
 * static calls, init and setKey must run before the encrypt calls of the same request.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Context;

import com.melrevik.jni.CommonJNI;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.cyritro.smart.counseling.common.DeviceUtils;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;

public final class MembersApi {

	/**
	 * Shared Gson used here to serialise request maps and to decode responses; PointInfoCallback
	 * also uses it.
	 */
	static Gson gson = new Gson();

	AsyncHttpClient client = null;

	public static MembersApi getInstance() {
		return MembersApiHolder.instance;
	}

	/**
	 * The client is built on the first call and reused afterwards, with a 30 second timeout (30 *
	 * 1000 ms) and URL encoding turned off.
	 */
	private AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(30 * 1000);
			client.setURLEncodingEnabled(false);

			// Runs only in the branch that first creates the client.
			AsyncHttpClient.useConscryptSSLProvider();

			client = client;
		}

		return client;
	}

	/**
	 * Makes a 256-bit AES key from SecureRandom, encodes its bytes with MembersCrypto.encode and
	 * keeps the first 32 characters; returns null if no AES KeyGenerator is available.
	 */
	public static String generateRandomKey() {

		String ENC_KEY = null;

		try {
			SecureRandom sr = new SecureRandom();
			KeyGenerator kg = KeyGenerator.getInstance("AES");
			kg.init(256, sr);
			byte[] b = kg.generateKey().getEncoded();

			String KEY = MembersCrypto.encode(b);

			ENC_KEY = KEY.substring(0, 32);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return ENC_KEY;
	}

	public final void requestMembersInfo(Context ctx, String srcCi,
			MembersResultListener listener) {
		String domain = CommonJNI
				.getWibeeMembersBaseURL(6001);
		String url = domain + "/protocol/membersSelect.do";

		// This one key string is both sent as ENC_KEY and used to encrypt the two fields below.
		String encKey = generateRandomKey();

		// prepare the cipher with the per-request key
		MembersCrypto.init();
		MembersCrypto.setKey(encKey);

		Map<String, String> params = new HashMap<String, String>();

		params.put("ENC_KEY", encKey);
		params.put("REQ_CH_C", "15");
		params.put("MBR_IDT_EC", "3");

		String deviceId = DeviceUtils.AppInfo.getDeviceId4(ctx);

		// If encryption throws, the stack trace is printed and the request is still sent, holding
		// only the fields added before the failure.
		try {
			params.put("MBR_IDT_REF_NO", MembersCrypto.encrypt(srcCi));
			params.put("UID_V", MembersCrypto.encrypt(deviceId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String paramsJson = gson.toJson(params);

		Type type = new MembersResponseType().getType();

		postRequest(url, paramsJson, new MembersSelectCallback(gson, type,
				listener));
	}

	/**
	 * Returns without sending anything, and without calling cb, when url or paramsJson is null.
	 */
	public final void postRequest(final String url, final String paramsJson,
			final GsonResponseHandler cb) {
		if ((url == null) || (paramsJson == null)) {
			return;
		}

		RequestParams params = new RequestParams();
		// The whole JSON text travels as the single form parameter reqChg.
		params.put("reqChg", paramsJson);

		getClient().post(url, params, new RawResponseHandler(cb));
	}

}
