package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import stringguard.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds payment session state; gson is static and shared, so it must be set before either
 * submitOrder runs, since both call it directly.
 */
public final class PayManager {
    static Gson gson;
    private String accountId;
    private String orderId;
    String receiptCode;
    boolean enabled;
    String secretKey;
    com.d.a.a.a_2 httpClient;

    public final String getReceiptCode() {
        return receiptCode;
    }

    /**
     * Sends an order without a store order id; the overload below builds the same payload plus
     * that id.
     */
    public final void submitOrder(Context context, PayCallback2 callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode("\u4a3a?O],RY7a_.{Z-=vH[n"),
                getDeviceId(context));
        map.put(StringDecoder.decode("\u3b42i!+[-8dbF7gdAy["),
                StringDecoder.decode("\u5801%b/?bFe$MfSBWZU"));
        map.put(StringDecoder.decode("\u4845ib,ubpdJkCzjJ"), accountId);
        // The order data is sent encrypted with the secret key
        String encryptedOrderString = PayCrypto.encryptAes(gson.toJson(map), secretKey);

        Map<String, Object> purchaseParams = new HashMap<>();
        purchaseParams.put(StringDecoder.decode("\u4d15JKg/,]zT1D"),
                StringDecoder.decode("\u3159+9P[B*nP&4UL4("));
        purchaseParams.put(StringDecoder.decode("\u4137gyf.9w^"),
                StringDecoder.decode("\u4144+/nB*HHtVVp"));
        // Only the encrypted string carries device and account data; the other outer entries are
        // fixed decoded constants.
        purchaseParams.put(StringDecoder.decode("\u4110ri-w?dg&%qMe"), encryptedOrderString);
        // A subclass instance keeps the generic response type at runtime so Gson can parse the
        // reply into it.
        Type responseTypeToken = new SubmitOrderResponseType(this).getType();
        requestPayUrl(context, purchaseParams, 1,
                new PayResultCallbackAlt(this, gson, responseTypeToken, context, callback));
    }

    public final void submitOrder(Context context, String storeOrderId, PayCallback2 callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode("\u4905nD~P<-5+337V<G24nO"),
                getDeviceId(context));
        map.put(StringDecoder.decode("\u4b58t:o&U7*DQXQD&?"),
                StringDecoder.decode("\u4642]F0iq2mf>&8YYEV)"));
        map.put(StringDecoder.decode("\u4720emO+T.0$N.&ZI"), accountId);
        // A null storeOrderId is still put into the map; HashMap accepts null values.
        map.put(StringDecoder.decode("\u370e(Y]qwYr-mYq"), storeOrderId);
        // The order data is sent encrypted with the secret key
        String encryptedOrderString = PayCrypto.encryptAes(gson.toJson(map), secretKey);

        Map<String, Object> purchaseParams = new HashMap<>();
        purchaseParams.put(StringDecoder.decode("\u4f26eOCFwigt%."),
                StringDecoder.decode("\u35308=4P4]O(sr(Q<#"));
        purchaseParams.put(StringDecoder.decode("\u3916u*rh[)O"),
                StringDecoder.decode("\u3630ON55qSP7#>K"));
        purchaseParams.put(StringDecoder.decode("\u3d05nH3(..D|6|,."), encryptedOrderString);
        // This uses its own response type and handler, separate from the overload above.
        Type responseType = new SubmitOrderWithIdResponseType(this).getType();
        requestPayUrl(context, purchaseParams, 1,
                new PayResponseHandlerFour(this, gson, responseType, context, callback));
    }
}
