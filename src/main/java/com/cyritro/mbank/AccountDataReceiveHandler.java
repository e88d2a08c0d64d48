/*
 * Receives a server response and, only when its return code is "0000", parses the JSON into a
 * ServiceInfo and passes it to MBankActivity.handleResponse. Any other code ends without a
 * message. The activity is kept from construction, and the context goes to the ResponseHandler
 * superclass.
 */
package com.cyritro.mbank;

import android.content.Context;

import com.cyritro.mbank.common.ResponseHandler;
import com.cyritro.mbank.data.ServiceInfo;

import org.json.JSONObject;

final class AccountDataReceiveHandler extends ResponseHandler {
    final MBankActivity activity;
    
    AccountDataReceiveHandler(MBankActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(String pageId, String returnCd, JSONObject responseData) {
        new StringBuilder("onReceive, pageId:")
                .append(pageId)
                .append(", returnCd:")
                .append(returnCd);

        // The literal is compared first, so a null returnCd cannot throw and simply falls through.
        if("0000".equals(returnCd)) {
            ServiceInfo info = new ServiceInfo();
            info.parseJson(responseData);
            // Passed to the same handleResponse that the product-info handler uses.
            MBankActivity.handleResponse(activity, info);
        }
    }
}
