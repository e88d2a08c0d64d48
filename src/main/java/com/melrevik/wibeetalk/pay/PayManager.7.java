package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import protection.strings.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class PayManager
{
    com.d.a.a.a_2 httpClient;
    private String accountId;
    boolean enabled;
    static Gson gson;
    String secretKey;

    /**
     * Builds the query map, serializes it with the shared static gson, encrypts it with secretKey,
     * and sends it wrapped in an outer map. A default Gson drops keys whose value is null, so null
     * filters are left out of the request.
     */
    public final void queryTransactions(final Context context, final String searchValue, final String comReptUseYn, final String startDate, final String endDate, final String dateDiv, final String trnOrder, final String trnSts, final String payDiv, final PayCallback2 cb) {
        Map local_map = new HashMap<>();

        local_map.put(StringDecoder.decode("\u4900Ij,}zGnXTTpEzxOVIy"), this.getDeviceId(context));

        local_map.put(StringDecoder.decode("\u5644>7M}^;xJUgz~-1"), StringDecoder.decode("\u48215Bis};FNWVf$XpRM"));

        local_map.put(StringDecoder.decode("\u4809f<#L<-tVeHlIV"), accountId);

        local_map.put(StringDecoder.decode("\u313aC5{CIKmF]cCD}WWdA"), searchValue);

        // These filter values are passed through unchanged; nothing here checks format or the
        // order of the two dates.
        local_map.put("COM_REPT_USE_YN", comReptUseYn);
        local_map.put("START_DATE", startDate);
        local_map.put("END_DATE", endDate);
        local_map.put("DATE_DIV", dateDiv);
        local_map.put("TRN_ORDER", trnOrder);
        local_map.put("TRN_STS", trnSts);
        local_map.put("PAY_DIV", payDiv);

        // the request body is sent encrypted with the session key
        String json_requ = Encryptor.encrypt(PayManager.gson.toJson(local_map), this.secretKey);

        Map<String, Object> local_map2 = new HashMap<>();

        local_map2.put("withyou", "BRTLK0009");
        local_map2.put("__ID", "YOUR_CLIENT_ID");
        local_map2.put("WIBTALKI", json_requ);

        // The response is parsed against this generic Type, which is built once per call.
        Type PayInfoMapType = new PayResponseType3(this).getType();

        // Results reach cb only through PayResponseCallback4.
        this.requestPayUrl(context, local_map2, 1, new PayResponseCallback4(this, PayManager.gson, PayInfoMapType, context, cb));
    }

}
