package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.CodeGuardManager;
import com.google.gson.Gson;
import decoder.StringDecoder;
import java.util.ArrayList;
import java.util.List;

public final class PayManager {

    static Gson gson = new Gson();

    /**
     * The instance is created lazily by the holder class the first time it is used.
     */
    public static PayManager getInstance() {
        return PayManagerHolder.instance;
    }

    int guardStatus = 1;
    boolean enabled = false;
    List<WibeePayInfoResponse.BankItem> bankItems = new ArrayList<>();
    List<WibeePayInfoResponse.BankItem> bankItems2 = new ArrayList<>();
    String bankCode = null;
    String secretKey = null;
    String payAmount;
    String payOrderId;
    String appId;
    String accountId;
    String deviceInfo = null;
    private String accountId2;

    String response;

    String accountToken;

    com.d.a.a.a_2 mHttpClient = null;
    com.d.a.a.x mCookieStore = null;

    private String payload = null;
    private String orderId;
    private PayAuthInfo authInfo;
    String channel = null;

    // Makes sure a response object exists and fills in the result code and text
    // from the first code guard error when the server did not set them.
    static PayAPIResponseData normalizeResponse(Context context, PayAPIResponseData data) {
        // A null reply becomes an empty object, so callers always get a non-null result.
        if (data == null) {
            data = new PayAPIResponseData();
        }
        // A reply carrying this result code is returned exactly as received, skipping both the
        // remap and the guard handling below.
        if (!StringDecoder.decode("\u530aQ(K1HA").equals(data.COM_RSLT_CD)) {
            if (StringDecoder.decode("\u393bNgr&FI;").equals(data.COM_RSLT_CD)) {
                // The code is replaced before the guard check below. Because it is no longer null,
                // that branch cannot also run for this reply.
                data.COM_RSLT_CD = StringDecoder.decode("\u31459pXRirddnD");
                data.COM_RSLT_TXT = context.getString(R.string.wibeetalk_pay_alert_long_time_not_used);
            }
            // Only guard replies are rewritten, meaning a transaction code is present and no
            // result code was set, even after the remap above. A result code already filled in is
            // left untouched.
            if (data._tran_cd != null && data.COM_RSLT_CD == null) {
                data.COM_RSLT_CD = "finish";
                List<CodeGuardManager.CodeGuardErrorData> errors = data._tran_res_data;
                String errorText;
                // With a null or empty error list, the result text is set to null.
                if (errors != null && errors.size() != 0) {
                    CodeGuardManager.CodeGuardErrorData error = errors.get(0);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(StringDecoder.decode("\u4f17!wc"));
                    // A null code or message is simply omitted, but the fixed separators around it
                    // are still appended.
                    if (error._error_cd != null) {
                        buffer.append(error._error_cd);
                    }
                    buffer.append(StringDecoder.decode("\u4a4d~Y~"));
                    buffer.append(StringDecoder.decode("\u4745R@JQ"));
                    if (error._error_msg != null) {
                        buffer.append(error._error_msg);
                    }
                    errorText = buffer.toString();
                } else {
                    errorText = null;
                }
                data.COM_RSLT_TXT = errorText;
            }
        }
        return data;
    }
}
