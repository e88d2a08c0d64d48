/*
 * Applies a pay-info response to the PayManager. A response counts as successful only when ret is
 * non-null and true. In that case its URLs, bank and stock lists, secure type, notice page and
 * session token are stored, pay state is reset, and the listener gets true with the response.
 * Anything else, including a transport failure, reports false with null and stores nothing.
 */
package com.melrevik.wibeetalk.pay;

import com.melrevik.wibeetalk.Global;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class UserInfoRequestCallback extends GsonResponseHandler {
    final PayManager manager;
    final PayInfoListener listener;

    UserInfoRequestCallback(PayManager manager, Gson gson, Type type, PayInfoListener listener) {
        super(gson, type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object obj) {
        obj = (WibeePayInfoResponse)obj;
        if (obj != null && ((WibeePayInfoResponse) (obj)).ret != null && ((WibeePayInfoResponse) (obj)).ret.booleanValue()) {
            if (((WibeePayInfoResponse) (obj)).authorizeUrl != null)
                PayManager.setAuthorizeUrl(manager, ((WibeePayInfoResponse) (obj)).authorizeUrl);
            // The wibeePayCI value becomes the session token only outside test configuration, so
            // test builds keep whatever token they already had.
            if (!Global.CONFIG_WIBEE_PAY_TEST && ((WibeePayInfoResponse) (obj)).wibeePayCI != null)
                manager.setSessionToken(((WibeePayInfoResponse) (obj)).wibeePayCI);
            if (((WibeePayInfoResponse) (obj)).termsAndConditionsDetailUrl != null)
                PayManager.setTermsAndConditionsUrl(manager, ((WibeePayInfoResponse) (obj)).termsAndConditionsDetailUrl);
            if (((WibeePayInfoResponse) (obj)).banks != null) {
                if (((WibeePayInfoResponse) (obj)).banks.bankList != null)
                    PayManager.setBankList(manager, ((WibeePayInfoResponse) (obj)).banks.bankList);
                if (((WibeePayInfoResponse) (obj)).banks.stockList != null)
                    PayManager.setStockList(manager, ((WibeePayInfoResponse) (obj)).banks.stockList);
            }
            // Unlike the fields above, secureType and payNoticePage are passed on even when null.
            // The reset comes after the earlier copies and before the listener call.
            PayManager.setSecureType(manager, ((WibeePayInfoResponse) (obj)).secureType);
            PayManager.resetPayState(manager);
            manager.setPayload(((WibeePayInfoResponse) (obj)).payNoticePage);
            if (listener != null)
                listener.onPayInfoResult(true, ((WibeePayInfoResponse) (obj)));
        } else
        if (listener != null)
            listener.onPayInfoResult(false, null);
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        if (listener != null)
            listener.onPayInfoResult(false, null);
    }
}
