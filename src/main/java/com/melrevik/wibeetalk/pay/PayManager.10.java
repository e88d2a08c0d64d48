package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {
    //결제 시스템을 설정하기 위해 호출한다.
    public final void setCallback(final PayAuthInfo callbackSet){
        authInfo = callbackSet;
    }

    /**
     * 현재 결제시 필요한 session Token을 설정한다.
     */
    public final void setSessionToken(final String sessionToken){
        // The session token is kept in accountId, which sendToAccount sends as one of the
        // encrypted fields.
        this.accountId = sessionToken;
    }

    /**
     * 현재 결제시 필요한 session Token을 조회한다.
     */
    public final String getSessionToken(){
        return this.accountId;
    }

    /**
     * Reads SharedPreferences only while the cached value is null, so a missing key returns null
     * and is looked up again on the next call.
     */
    public final String getSavedAccountId(Context mContext) {
        if(this.orderId == null) {
            SharedPreferences prefs = mContext.getSharedPreferences(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4d1dkre8YqynGO9[-"), Context.MODE_PRIVATE);
            this.orderId = prefs.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u492aZAUv>S0)4D>1Bamp&0=bzK/xL="), null);
        }

        return this.orderId;

    }

    /**
     * 보상 금액을 이동하기 위한 기능이다.
     */
    public final void sendToAccount(Context mCtx, final ArrayList<PayAPIResponseData.PaySendToAccountItem> sendTo, final PayCallback2 callback){
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u325611WaMB4PK~EgD)1kuB,V"), getDeviceId(mCtx));
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3131AYgm88VGf3cpv$WX"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u394fIOO8~TXvw?^cMIn?u"));
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3b59nURV3P5WGIuBuL"), accountId);
        ArrayList<PayAPIResponseData.PaySendToAccountItem> send = sendTo;
        // The item list is turned into a JSON string first, so it ends up as a string nested
        // inside the outer JSON.
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3d34?Cc^?od"), gson.toJson(send));
        // The whole fields map is serialized and then encrypted with secretKey, so only the
        // encrypted form reaches params.
        String contentStr = gson.toJson(fields);
        String encryptedContent = PayCrypto.encryptAes(contentStr, secretKey);
        params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4310/&-[8s(/C8|"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5636H)CTuJ0s9aJl-"));
        params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4117be)C[J7"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u431ftJIj3=TxB)!"));
        params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4413T>>ESESbIML3"), encryptedContent);
        // The response type is built here and handed to PayResultCallback together with the same
        // Gson instance.
        Type type = new PayResponseType102(this).getType();
        requestPayUrl(mCtx, params, 1, new PayResultCallback(this, gson, type,mCtx, callback));
    }

    String secretKey;
    private String accountId;
    private String orderId;
    boolean enabled = false;
    private PayAuthInfo authInfo;
    com.d.a.a.a_2 httpClient;
    /**
     * Shared by all instances and never assigned here, so it must be set before sendToAccount
     * runs.
     */
    static Gson gson;

}
