package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import decoder.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayManager {

	private String accountId;
	String accountId2;
	String secretKey;
	boolean enabled;

	com.d.a.a.a_2 httpClient;

	private PayAuthInfo authInfo;
	List<WibeePayInfoResponse.BankItem> bankItems;


	public final void loadBankList(final Context context, String userId, final PayCallback2 callback) {
		Map<String, Object> param1 = new HashMap<String, Object>();
		param1.put(StringDecoder.decode("\u3517!ECl7^K7l(aRo,,U_ggt"), this.getDeviceId(context));
		param1.put(StringDecoder.decode("\u37476euYm+|#hsSTIPR"), StringDecoder.decode("\u4204dqK@1F^5n{)kuKH:"));
		param1.put(StringDecoder.decode("\u404eWx$gN+jg+}jg9|"), this.accountId);
		param1.put(StringDecoder.decode("\u3f082nuolzjnrU+"), userId);
		param1.put("USER_SRNO", UserManager.getInstance().getUserSrno());

		// The parameter map is serialized to JSON first; only this JSON string is encrypted, so
		// key order and values must be final before this line.
		final String jsonData = PayManager.gson.toJson(param1);

		// The request body carries the parameters encrypted with the session key
		final String encData = PayCrypto.encryptAes(jsonData, this.secretKey);

		Map<String, Object> param2 = new HashMap<String, Object>();
		param2.put(StringDecoder.decode("\u4952_l@DQ-lgIG|"), StringDecoder.decode("\u474dNLs5c%@xz-ps3"));
		param2.put(StringDecoder.decode("\u5504)<peDv"), StringDecoder.decode("\u3332||}?)n)OFGR"));
		param2.put(StringDecoder.decode("\u572c@;f65|]UtVj"), encData);

		// The type token fixes the generic type Gson uses to parse the response, so the handler
		// gets typed bank items instead of raw maps.
		Type type = new BankListTypeToken(this).getType();

		// The encrypted payload travels inside a second, plain map; only the field set from
		// encData is secret, the other two entries go as given.
		this.requestPayUrl(context, param2, 1, new PayResponseHandler4(this, PayManager.gson, type, context, callback));
	}

	public final void loadPayInfo2(final Context context, String userId, final PayCallback2 callback) {
		// A null context or user id returns without calling the callback, so callers must not wait
		// on it in that case.
		if (context == null || userId == null) {
			return;
		}
		Map<String, Object> param1 = new HashMap<String, Object>();
		param1.put(StringDecoder.decode("\u4224/<Fo<FqJjF0uUMUo/q{"), this.getDeviceId(context));
		param1.put(StringDecoder.decode("\u5141f[pr%c!.S/7Pr["), StringDecoder.decode("\u5941Vq7{M|:zzzGlj#2"));
		param1.put(StringDecoder.decode("\u4322q>N)1Dp7qF3~f"), userId);

		final String jsonData = PayManager.gson.toJson(param1);

		final String encData = PayCrypto.encryptAes(jsonData, this.secretKey);

		Map<String, Object> param2 = new HashMap<String, Object>();
		param2.put(StringDecoder.decode("\u3b55[4F>9r+ypz7"), StringDecoder.decode("\u521cJ|{OBw#Oz^myu"));
		param2.put(StringDecoder.decode("\u4d10ZMvR5y."), StringDecoder.decode("\u4301EV8_TH2J<Y~"));
		param2.put(StringDecoder.decode("\u472d3*zfv^83BiyH"), encData);

		Type type = new PayInfoTypeToken(this).getType();
		this.requestPayUrl(context, param2, 1, new PayResponseHandler9(this, PayManager.gson, type, context, callback));
	}

	/**
	 * Returns the stored auth info as is, which may be null before it has been set.
	 */
	public final PayAuthInfo getSettings() {
		return this.authInfo;
	}

	static Gson gson;

}
