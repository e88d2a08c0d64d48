package com.melrevik.wibeetalk.wibeemarket;

import android.content.Context;

import com.melrevik.jni.CommonJNI;
import com.d.a.a.x;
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
	 * One shared Gson instance serves both request building and response parsing.
	 */
	static Gson gson = new Gson();
	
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
	
	com.d.a.a.a_2 httpClient = null;
	x requestHelper = null;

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

		// Posts JSON {"user":[{"user_id":…, "user_ci":…}]}. The listener gets null on failure or
		// an empty body.
		String getUrl = CommonJNI.getWibeeMarketBaseURL(8001)
				+ "/api/json/checkDuplUserIdByCI";
		Map postJsonDatas = new HashMap();
		
		Map listTypePayload = new HashMap();
		
		listTypePayload.put(userIdKey, userId);
		listTypePayload.put(userCiKey, userCi);

		ArrayList<Map> itemListSamples = new ArrayList<Map>() ;
		itemListSamples.add(listTypePayload);

		postJsonDatas.put(userListKey, itemListSamples);

		String postJsonString = gson.toJson(postJsonDatas);
		
		Type marketAPIResponseType = new MarketResponseTypeToken(this).getType();
		
		MarketJsonCallback jsonCallback = new MarketJsonCallback(MarketApiClient.this, gson, marketAPIResponseType, resultListener);

        // Returning here means the listener is never called.
        if (getUrl == null || postJsonString == null) {
        	return;
        }
        
        a.a.a.a.g.g entity = null;
		try {
			// If building the entity fails, the request is still sent with a null entity.
			entity = new a.a.a.a.g.g(postJsonString, "UTF-8");
			entity.a(new a.a.a.a.k.b("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// The HTTP client is made once with a 30 000 ms timeout, then reused for all later calls.
		if(this.httpClient == null) {
			this.httpClient = new com.d.a.a.a_2();
			this.httpClient.a(30 * 1000);
			this.httpClient.a(false);
			com.d.a.a.a_2.b();
			this.requestHelper = new x(context);
			this.requestHelper.a();
			this.httpClient.a(this.requestHelper);
		}
		com.d.a.a.a_2 client = this.httpClient;
		
		// json type 명시
		client.a("Content-Type", "application/json");
		
		// 기기의 user agent 지정
		String userAgent = System.getProperty("http.agent");
		client.a().a().a("http.useragent", userAgent);

		client.a(context, getUrl, entity,
				"application/json", new MarketRawCallback(this, jsonCallback));
	}
	
}
