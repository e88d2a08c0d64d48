package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {
	static Gson gson;
	String channel;
	
	
	private String accountId;				// 회원ID
	private PayAuthInfo authInfo;			// pay auth info
	
	String secretKey;
	String payAmount;
	boolean initialized;
	com.d.a.a.a_2 httpClient;
	
	/**
	 * This returns payAmount, not a separate result field.
	 */
	public final String getResult() {
	    return payAmount;
	}
	

	/**
	 * 결제 서버에서 인증 정보를 받아온다.
	 */
	public final void requestAuthInfo(final Context context, final PayCallback2 callback) {
		Map<String, Object> requestMap;								// 요청 맵
		
		// - 맵 인스턴스 생성
		requestMap = new HashMap<String, Object>();
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4502qK1}{7%#w;Y_V_?~I{t"),
				getDeviceId(context));
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4600%vg_E!itzE&zTP="),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4b3bo6Rr<8jsiMaeaR>="));
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5300e/jo,UEu<kjDT"), accountId);
		
		// Without auth info, no request is sent. A non-null callback gets a failure result
		// carrying the localized auth-info error text. A null callback means the call ends
		// silently.
		if (authInfo == null) {
			// fail.
			if (callback != null) {
				PayAPIResponseData data = new PayAPIResponseData();
				data.COM_RSLT_TXT = context.getString(R.string.wibeetalk_pay_alert_auth_info_error);
				callback.onPayResult(false, data);
			}
			return;
		}
		

        // Every auth-info field is read only after the null check above, so these lines cannot
        // dereference a missing authInfo.
        requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u460fa&T0Z]^{[fXZ/"), authInfo.getAuthHash());
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4a57R3(u<&f}#f7Xn"), authInfo.getServiceKey());
        requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u464bbBE4%c~:t5RjRFmu"), authInfo.getRequestKey());
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u552f;{$ZMxHp"), authInfo.getMemberKey());
		
		
		// - 맵을 JSON 형태로 인코딩
		String jsonString = gson.toJson(requestMap);
		// Only the inner map is encrypted with secretKey, after JSON encoding. Any new request
		// field must be added to requestMap before this line, or it travels outside the encrypted
		// payload.
		String encryptedString = PayCrypto.encryptAes(jsonString, secretKey);
		
		// 하나로 합침
		Map<String, Object> requestFinalMap = new HashMap<String, Object>();
		requestFinalMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4252U{q2_I,|fsd"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4a55x7n{g?q;ZKJP!"));
		requestFinalMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u421fjwjx&a9"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c36pK>*pnn_!X"));
		// The encrypted string is the only per-request value in the outer map. The other two
		// entries are constant.
		requestFinalMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5717-g4;}Dhb[L^"), encryptedString);
		
		
		Type returnType = new TypeToken<PayAPIResponseData>() {}.getType();
		// The response is parsed into PayAPIResponseData and handed to AuthResponseCallback, which
		// also receives the caller's callback.
		requestPayUrl(context, requestFinalMap, 1, new AuthResponseCallback(this, gson, returnType, context, callback));
	}
	

	public final void sendPayloadRequest(final Context context, final String json, final PayCallback2 callback) {
		// The holder's instance is passed along with this, so the task sees both managers.
		PayManager manager = PayManagerHolder.instance;
		checkCodeGuard(context, new AuthRequestTask(this, manager, context, json, callback));
	}
}
