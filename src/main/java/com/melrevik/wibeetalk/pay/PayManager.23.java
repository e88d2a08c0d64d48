package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.network.http.client.HttpRequestClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayManager {

	static Gson gson;

	boolean enabled;
	String payOrderId;
	HttpRequestClient httpClient;
	String secretKey;
	String response;
	String channel;
	List<WibeePayInfoResponse.BankItem> bankItems;
	int guardStatus;
	private String accountId;
	private String orderId;
	private String payload;
	private PayAuthInfo authInfo;


	public final String getResponse() {
		return this.response;
	}

	/**
	 * Builds an encrypted pay request; secretKey and accountId must be set beforehand, since both
	 * are read here without checks.
	 */
	public final void requestPay(Context context, String requestParam, PayResultListener listener) {
		// Request body, encrypted with the secret key before sending
		Map map = new HashMap<>();
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5756BR.5a[YeV?)2}|(<[:"),
				getDeviceId(context));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4b44&t4n<d|!aUa!nr"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3324${lvYl=GX%{k1kuw1"));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5928KeiD0]TjYR])-"), this.accountId);
		// The inner map is serialized to JSON and AES-encrypted as one value, so its keys travel
		// only inside the ciphertext; the outer params map is sent in the clear around it.
		String encrypted = PayCrypto.encryptAes(gson.toJson(map), this.secretKey);
		Map<String, Object> params = new HashMap<>();
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u540c0q+o~KQSsq"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u533fS{Z-eTB5[/_:D"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3828ywmBc1d"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3e2d3PzQAvq1QEZ"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4041%+s,%FZ3&S1%"), encrypted);
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4848a7_<abVE<"), requestParam);
		Type type = new PayRequestTypeToken(this).getType();
		// The final argument wraps the listener; results for this request are delivered through
		// PayRequestCallback, parsed with the type captured just above.
		requestPayUrl(context, params, 1, new PayRequestCallback(this, gson, type, context, listener));
	}

	/**
	 * Returns payload, not a separately stored token.
	 */
	public final String getToken() {
		return this.payload;
	}

	public final void requestUserInfo(Context context, String requestParam, PayResultListener listener) {
		// Request body, encrypted with the secret key before sending
		Map map = new HashMap<>();
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3b1c,BGIn?==:|]B9xZ}F;-"),
				getDeviceId(context));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5545gf5N];p;y]ylOp"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3d43+3:+f~IPwsrBzBdc"));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4f3chmYTVou7LaVPd"), this.accountId);
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4916fh=yu}(}E_}"), requestParam);
		// This assumes UserManager already holds user info; a null return here throws before any
		// request is sent.
		UserInfo info = UserManager.getInstance().getUserInfo();
		String phoneForDisplay = info.getPhoneForDisplay(context);
		// The display form of the phone number is stripped by a regex before use, so the server
		// receives a normalized string rather than the formatted one shown to the user.
		String phone = phoneForDisplay.replaceAll(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3e589Ww"),
				"");
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3a55|_HA6gmy"), phone);
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u573c4/gRaf}c,Q"), info.useridx());
		// Encryption happens only after every field is added, so any field put into map after this
		// line would not reach the server.
		String encrypted = PayCrypto.encryptAes(gson.toJson(map), this.secretKey);
		Map<String, Object> params = new HashMap<>();
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4821D~mnALh;4Q)"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u570cfSZ7|#b[cK(98"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4d0dIBp[S%*"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5608Dg9fRd5Pk5"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3254}&Lx<:oUadWNc"), encrypted);
		Type type = new UserInfoTypeToken(this).getType();
		// Same transport as requestPay, but the reply is parsed as the user-info type and handled
		// by UserInfoCallback.
		requestPayUrl(context, params, 1, new UserInfoCallback(this, gson, type, context, listener));
	}
}
