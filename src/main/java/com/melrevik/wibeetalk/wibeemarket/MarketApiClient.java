/*
 * Singleton client for the market server, reached through instance(). checkDuplicateUser uses Gson
 * to build a body such as {"user":[{"user_id":id,"user_ci":ci}]} and posts it asynchronously. The
 * reply goes through MarketRawCallback and MarketResponseParseTask to MarketJsonCallback, which
 * calls the caller's MarketResultListener, with null standing for failure. One AsyncHttpClient and
 * its cookie store are created on the first request and reused.
 */
package com.melrevik.wibeetalk.wibeemarket;

import android.content.Context;

import com.melrevik.jni.CommonJNI;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * wibee Market Server API Caller
 */
public final class MarketApiClient {

	/**
	 * Shared by every request, both to serialize the body and to hand to MarketJsonCallback.
	 */
	static Gson gson = new Gson();
	
	/**
	 * The holder class is initialized, and the client created, on the first call. JVM class
	 * initialization makes that creation happen once.
	 */
	public static MarketApiClient instance() {
		return MarketClientHolder.instance;
	}

	private String pendingKey = null;
	
	/** JsonParam을 보내기 위한 key 값 */
	private String userListKey = "user";
	
	private String apiKeyKey = "api_key";
	private String userApiKeyKey = "user_api_key";
	
	private String cipherKeyKey = "cipher_key";
	private String userIdKey = "user_id";
	private String userMailAddrKey = "user_mail_addr";
	private String birthDayKey = "birth_day";
	private String sexCodeKey = "sex_code";
	private String userHpKey = "user_hp";
	private String passwordKey = "pswd";
	private String userNameKey = "user_name";
	private String userCiKey = "user_ci";
	private String purchaseTermsKey = "purchase_terms";
	private String elecFinaTermsKey = "elec_fina_terms";
	private String privInfoTermsKey = "priv_info_terms";
	private String promRecvTermsKey = "prom_recv_terms";
	private String newPasswordKey = "new_pswd";
	
	/**
	 * Created on the first request, with the cookie store bound to that request's Context.
	 */
	AsyncHttpClient httpClient = null;
	PersistentCookieStore requestHelper = null;

	/**
	 * 중복 유저가 있는지 체크 - 이미 회원가입된
	 * 
	 * @param context
	 * @param userId
	 * @param userCi
	 * @param resultListener
	 */
	public final void checkDuplicateUser(Context context, String userId,
			String userCi, MarketResultListener resultListener) {

		// The base URL comes from CommonJNI, with the endpoint path appended.
		String getUrl = CommonJNI.getWibeeMarketBaseURL(8001)
				+ "/api/json/checkDuplUserIdByCI";
		Map postJsonDatas = new HashMap();
		
		// A one-entry map wrapped in a list under "user", giving the body its array shape.
		Map listTypePayload = new HashMap();
		
		listTypePayload.put(userIdKey, userId);
		listTypePayload.put(userCiKey, userCi);

		ArrayList<Map> itemListSamples = new ArrayList<Map>() ;
		itemListSamples.add(listTypePayload);

		postJsonDatas.put(userListKey, itemListSamples);

		String postJsonString = gson.toJson(postJsonDatas);
		
		// Subclassing TypeToken captures MarketAPIResponseData as the type handed to the callback.
		Type marketAPIResponseType = new MarketResponseTypeToken(this).getType();
		
		MarketJsonCallback jsonCallback = new MarketJsonCallback(MarketApiClient.this, gson, marketAPIResponseType, resultListener);

        // Returns without calling the listener, so the caller gets no result at all.
        if (getUrl == null || postJsonString == null) {
        	return;
        }
        
        cz.msebera.android.httpclient.entity.StringEntity entity = null;
		try {
			entity = new cz.msebera.android.httpclient.entity.StringEntity(postJsonString, "UTF-8");
			entity.setContentType(new cz.msebera.android.httpclient.message.BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// First-call setup: a 30 000 ms timeout and URL encoding off. Clearing the persistent
		// store removes cookies saved by earlier runs.
		if(this.httpClient == null) {
			this.httpClient = new AsyncHttpClient();
			this.httpClient.setTimeout(30 * 1000);
			this.httpClient.setURLEncodingEnabled(false);
			AsyncHttpClient.useConscryptSSLProvider();
			this.requestHelper = new PersistentCookieStore(context);
			this.requestHelper.clear();
			this.httpClient.setCookieStore(this.requestHelper);
		}
		AsyncHttpClient client = this.httpClient;
		
		// json type 명시
		client.addHeader("Content-Type", "application/json");
		
		// 기기의 user agent 지정
		String userAgent = System.getProperty("http.agent");
		// System property http.agent holds the platform's default user agent string.
		client.getHttpClient().getParams().setParameter("http.useragent", userAgent);

		client.post(context, getUrl, entity,
				"application/json", new MarketRawCallback(this, jsonCallback));
	}
	
}
