package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder;

public final class PayManager {

	private String accountId;
	static Gson gson;
	com.d.a.a.a_2 httpClient;

	String bankCode;
	boolean enabled;
	String secretKey;

	public void requestPayment2(final Context context, final String userId, final String phoneNo, final PayCallback2 ec) {
		if(context != null && userId != null  && phoneNo != null) {
			Map<String, Object> params = new HashMap<String, Object>();

			params.put(StringDecoder.decode("\u4c362cbtu:t?w>g6PF_D^A"), getDeviceId(context));
			params.put(StringDecoder.decode("\u3601}<os<o4QV,>j[7K"), StringDecoder.decode("\u4728~-DDDCsjKbJX5{CE"));
			params.put(StringDecoder.decode("\u591f[3&4CntY/=nVp"), accountId);
			params.put(StringDecoder.decode("\u5522$Ck[Zi63R+"), userId);
			params.put("HP_NO", phoneNo);

			String jsonBody = gson.toJson(params);
			String encData = Encryptor.encrypt(jsonBody, secretKey);

			Map<String, Object> sendData = new HashMap<String, Object>();

			sendData.put(StringDecoder.decode("\u314d<Y4N)F{LEH-/"), StringDecoder.decode("\u4d21#wR@Dpy_WuW+{"));
			sendData.put(StringDecoder.decode("\u3f57xrP,.W6"), StringDecoder.decode("\u3926UlE-2-KE28m"));
			sendData.put(StringDecoder.decode("\u3e0a-#M9WutD#tSz"), encData);

			Type type = new PayResponseType52(this).getType();

			requestPayUrl(context, sendData, 1, new PayResponseHandler7(this, gson, type, context, ec));
		}
	}

	public void requestInterPayment(final Context context, final String userId, final String acctPw, final String interId, final PayCallback2 ec) {

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(StringDecoder.decode("\u4e4ce<3K&:E,JhO/Rm?3n4"), getDeviceId(context));
		params.put(StringDecoder.decode("\u500ec7a{jyYf^vkZ/#"), StringDecoder.decode("\u370bjHat[8f|z$E1$$M{z"));
		params.put(StringDecoder.decode("\u354aq#?jJL:3kh_3H?"), accountId);
		params.put(StringDecoder.decode("\u420d<h-x5C=h?"), userId);
		params.put("INTER_ID", interId);

		String jsonBody = gson.toJson(params);
		String encData = Encryptor.encrypt(jsonBody, secretKey);

		Map<String, Object> sendData = new HashMap<String, Object>();

		sendData.put(StringDecoder.decode("\u4b3cnwKW*,?B0;"), StringDecoder.decode("\u45277!@|~x]|K!]KC"));
		sendData.put(StringDecoder.decode("\u472bV,nX71q"), StringDecoder.decode("\u544fcJl#xV%~I~"));
		sendData.put(StringDecoder.decode("\u581eI@R(30AE2nk"), encData);
		// The password is sent alongside the encrypted payload, not inside it
		sendData.put("ACT_PW", acctPw);

		Type type = new PayResponseType6(this).getType();

		requestPayUrl(context, sendData, 1, new PayResponseCallback7(this, gson, type, context, ec));
	}

	public void requestTransactionHistory(final Context context, final String userId, final String endDate, final String trnOrder, final String trnSts, final PayCallback2 ec) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(StringDecoder.decode("\u3a20O<HsDx$B>$K+?<_xK>z"), getDeviceId(context));
		params.put(StringDecoder.decode("\u561a[7J!4oR,UV)p{+"), StringDecoder.decode("\u3e484DPi,2IJJD#2p<Qv"));
		params.put(StringDecoder.decode("\u4234w8Tf#CoTL6xCf"), accountId);
		params.put(StringDecoder.decode("\u5a2bU,e%_Y|b3.yi~3"), userId);
		params.put("END_DATE", endDate);
		params.put("TRN_ORDER", trnOrder);

		if(trnSts != null && !trnSts.isEmpty()) {
			params.put("TRN_STS", trnSts);
		}

		String jsonBody = gson.toJson(params);
		String encData = Encryptor.encrypt(jsonBody, secretKey);

		Map<String, Object> sendData = new HashMap<String, Object>();

		sendData.put("withyou", "BRTLK0017");
		sendData.put("__ID", "c023399");
		sendData.put("WIBTALKI", encData);

		Type type = new PayResponseType22(this).getType();

		requestPayUrl(context, sendData, 1, new PayResponseHandler3(this, gson, type, context, ec));
	}
}
