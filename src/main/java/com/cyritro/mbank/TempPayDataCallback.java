/*
 * Takes the pay API's reply and joins the two strings given at construction with the CUR_BL_18
 * amount into one pipe-separated _WBTLK_TEMP parameter. It then submits that parameter through
 * submitParams. Failures go to requestService, an alert or the send error.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.smart.counseling.common.util.AlertPopup;

import java.util.HashMap;
import java.util.Map;

final class TempPayDataCallback implements PayResultListener {
    final MBankActivity activity;
    final String firstPart;
    final String secondPart;

    TempPayDataCallback(MBankActivity activity, String firstPart, String secondPart) {
        this.activity = activity;
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (activity.isFinishing()) {
            return;
        }

        activity.hideProgress();
        if (success && data != null) {
            String authAmount = "0";
            if (data.CUR_BL_18 != null) {
                authAmount = data.CUR_BL_18;
            }

            Map map = new HashMap();
            // Example: parts "A" and "B" with CUR_BL_18 "5000" give "A|B|5000", and a missing
            // amount gives "A|B|0". A null part appears as "null".
            map.put("_WBTLK_TEMP", firstPart + "|" + secondPart + "|" + authAmount);

            activity.submitParams(map);
        } else if(data != null) {
            if ("finish".equals(data.COM_RSLT_CD)) {
                activity.requestService(data.COM_RSLT_TXT);
            } else {
                AlertPopup.showMessage(MBankActivity.getContext(activity), data.COM_RSLT_TXT);
            }
        } else {
            activity.showSendError();
        }
    }
}
