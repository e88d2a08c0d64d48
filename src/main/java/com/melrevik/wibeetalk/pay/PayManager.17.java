package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import stringdecoder.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 결제 통합모듈 Manager
 */
public final class PayManager {
	static Gson gson;
	String secretKey;
	com.d.a.a.a_2 httpClient;
	private String accountId;	 // 결제계정
	boolean enabled;

	/**
	 * 계정 정보를 암호화해 요청하고 결과를 listener로 전달합니다.
	 */
	public final void submit(final Context context, final PayResultListener listener) {
		// 결제계정 파라미터 세팅
		Map<String, String> accountIdParams = new HashMap<String, String>();
		
		accountIdParams.put(StringDecoder.decode("\u3450.)Of:xIa1FZG81ZYRC!x"), getDeviceId(context));
		accountIdParams.put(StringDecoder.decode("\u313dbU*&EEoPy+i%jN>l"), StringDecoder.decode("\u570b]*%@NpILjT:C-Z<"));
		// accountId goes in as is; a null value is passed straight to Gson.
		accountIdParams.put(StringDecoder.decode("\u3b03zWYJa*.PQc#k#,"), accountId);
		
		// The three account fields are serialized to one JSON object and AES-encrypted with
		// secretKey, so only the ciphertext goes into the request. gson and secretKey must be set
		// before this call, or it fails.
		String encryptedAccountId = PayCrypto.encryptAes(gson.toJson(accountIdParams), secretKey);
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put(StringDecoder.decode("\u46148Q}8nUayFsO"), StringDecoder.decode("\u4f30(r.Y?yK%gk-v%"));
		requestParams.put(StringDecoder.decode("\u4d52_B07]TC"), StringDecoder.decode("\u3c3d&EQSQlQS*~P"));
		requestParams.put(StringDecoder.decode("\u330fF:B1Z_uZw+#TF"), encryptedAccountId);
		
		// 요청 전송
		PayCancelCallback cb = new PayCancelCallback(this, gson, new PayConfirmTypeToken(this).getType(), context, listener);
		// The response is parsed with the type from PayConfirmTypeToken and then handed to
		// PayCancelCallback, which reports to the listener.
		requestPayUrl(context, requestParams, 1, cb);
	}
	
	/**
	 * 계정 정보와 전달받은 값을 함께 요청하고 결과를 listener로 전달합니다.
	 */
	public final void submitWithToken2(final Context context, String token2, final PayResultListener listener) {
		// 결제계정 파라미터 세팅
		Map<String, String> accountIdParams = new HashMap<String, String>();
		
		accountIdParams.put(StringDecoder.decode("\u4510Z@<#,C=|Fq?&a&.Uf,}"), getDeviceId(context));
		accountIdParams.put(StringDecoder.decode("\u341a!?Nt?d>&/jqM?6f6"), StringDecoder.decode("\u5519c&_$S!z[-rg,>@R"));
		accountIdParams.put(StringDecoder.decode("\u4d07WC,s@qwXi_6+u"), accountId);
		
		String encryptedAccountId = PayCrypto.encryptAes(gson.toJson(accountIdParams), secretKey);
		
		// 결제 요청 파라미터 세팅
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put(StringDecoder.decode("\u5a37:w~W0/8%_z"), StringDecoder.decode("\u524d~)}>SLn>b?IkW"));
		requestParams.put(StringDecoder.decode("\u5a0e_e#^i."), StringDecoder.decode("\u4425ot3n>$JoUFn"));
	
		requestParams.put(StringDecoder.decode("\u4219G%4>4PP&mcYN"), encryptedAccountId);
		// token2 is sent as plain text next to the encrypted block; only the account fields are
		// encrypted.
		requestParams.put(StringDecoder.decode("\u3342Mi-]^/"), token2);
		
		// 요청 전송
		Type type = new MapTypeToken(this).getType();

		// Unlike submit, this request's response is read as a map type and handled by
		// SubmitWithTokenCallback.
		requestPayUrl(context, requestParams, 1, new SubmitWithTokenCallback(this, gson, type, context, listener));
	}
}
