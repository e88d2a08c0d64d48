package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {

	/**
	 * This is shared by every instance and is read without a null check, so it must be assigned
	 * before either submit method runs.
	 */
	static Gson gson;
	private String accountId;
	boolean testMode;
	String secretKey;
	AsyncHttpClient httpClient;

	public final void submitPayment(Context context,
	                String index, String total, String items, ArrayList<HashMap<String, String>> sunbun, final PayCallback2 callback) {

	  // The fields go in a HashMap, so the key order in the serialized JSON is not fixed and the
	  // receiver cannot rely on it.
	  Map<String, String> k = new HashMap<String, String>();
        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5003Gm}fGX>UpQyt(-4NC:"), getDeviceId(context));
        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3602t9e49eT]_i-v7u*"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3345el)q,)_i60lkc}kge"));

        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u483dxT6sTt#YgeG9Y"), this.accountId);
        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u310cfA-dbf{m+No+"), index);
        k.put("USER_SRNO",UserManager.getInstance().getUserSrno());
        k.put("PAY_TOT_AM", total);
        k.put("ATND_PE_CN",items);
        // The list is serialized to its own JSON string first, so LOOP travels as a string value
        // nested inside the outer JSON, not as an array.
        k.put("LOOP", gson.toJson(sunbun));
        // the request body is sent encrypted with the secret key
        String WHOLE = PayHelper.encrypt(gson.toJson(k), this.secretKey);

		// Only the outer map goes over the wire in plain form; every per-user field stays inside
		// the encrypted value.
		Map<String, Object> payParam = new HashMap<String, Object>();
		payParam.put("withyou", "BRTLK0013");
		payParam.put("__ID", "c023394");
		payParam.put("WIBTALKS", WHOLE);

      // The response type and handler are paired per request; submitPayment and submitPayList each
      // use their own type token and callback class.
      Type type = new PayResponseType12(this).getType();
      AsyncHttpResponseHandler handler = new PayResponseCallback13(this, gson, type, context, callback);
	  this.requestPayUrl(context, payParam, 1, handler);
	   }

		public final void submitPayList(Context context,
				String txn_unique,ArrayList<HashMap<String, String>> sunbun, final PayCallback2 callback) {

	  // This builds the same encrypted envelope as submitPayment, but keyed by the transaction
	  // identifier instead of totals and counts.
	  Map<String, String> k = new HashMap<String, String>();
	 k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u33082>]^h-Bj+0&c)[TuN^qP"), getDeviceId(context));
	 k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4804vm~e$C4JHj+Hs{"),
	         P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4351PhlAk7ZK11b?UNgD"));

	 k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4e4d-KE%!DU8)bz8y"), this.accountId);
     k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u494a9Wj:13}8|S>t;*"), txn_unique);
     k.put("LOOP", gson.toJson(sunbun));
         // The secret key must be set before this call, because encryption happens at submit time.
         String WHOLE = PayHelper.encrypt(gson.toJson(k), this.secretKey);

		Map<String, Object> payParam = new HashMap<String, Object>();
		payParam.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u512a[&I8jOr}Rc"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u313diFM%>~bM?TEUT~"));
		payParam.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3c43w9PV^h/"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3818|H$@0wWiPN3"));
		payParam.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5413$wwvI?0)0Zq"), WHOLE);

        Type type = new PayResponseTypeTokenFive(this).getType();
        AsyncHttpResponseHandler handler = new PayResponseCallback1(this, gson, type, context, callback);
		this.requestPayUrl(context, payParam, 1, handler);
	}
}
