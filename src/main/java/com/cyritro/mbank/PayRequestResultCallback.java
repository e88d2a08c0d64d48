/*
 * Handles the pay API's reply to a payment request made with a category and sub-category. A
 * successful call with result code "0000" goes to handlePayResponse with the matching category
 * pair. A successful call with any other code shows a dutch-pay failure alert or opens the payment
 * failure screen. An unsuccessful call routes to requestService or an alert, and with no data it
 * shows BioErrorMessages' message for code 255.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioErrorMessages;
import com.cyritro.smart.counseling.common.util.AlertPopup;

final class PayRequestResultCallback implements PayResultListener {
    final MBankActivity activity;
    final String category;
    final String subCategory;
    
    PayRequestResultCallback(MBankActivity activity, String category, String subCategory) {
        this.activity = activity;
        this.category = category;
        this.subCategory = subCategory;
    }
    
    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {        
        if (activity.isFinishing()) {
            return;
        }

        activity.hideProgress();
        if(success) {
            if(!"0000".equals(data.COM_RSLT_CD)) { //when failed
                if("REGIST_DUTCHPAY".equals(subCategory)) {
                    AlertPopup.showMessage(MBankActivity.getContext(activity), activity.getString(R.string.wibeetalk_dutch_pay_request_fail));
                } else {
                    MBankActivity.openPayFail(activity, MBankActivity.getContext(activity), data);
                }
            } else {
                // Only "WIBTALKC" and "WIBTALKS" are handled. For "WIBTALKC" the sub-category is
                // replaced by an empty string. Any other category does nothing more once the
                // progress indicator is hidden.
                if("WIBTALKC".equals(category)) {
                    MBankActivity.handlePayResponse(activity, "WIBTALKC", "", data);
                } else if("WIBTALKS".equals(category)) {
                    // A "WIBTALKS" sub-category outside the four values listed gets no response
                    // handling.
                    if("REGIST_DUTCHPAY".equals(subCategory)) {
                        MBankActivity.handlePayResponse(activity, "WIBTALKS", "REGIST_DUTCHPAY", data);
                    } else if("BYPHONE".equals(subCategory)) {
                        MBankActivity.handlePayResponse(activity, "WIBTALKS", "BYPHONE", data);
                    } else if("BYTALK".equals(subCategory)) {
                        MBankActivity.handlePayResponse(activity, "WIBTALKS", "BYTALK", data);
                    } else if("SEND_MULTIPLE".equals(subCategory)) {
                        MBankActivity.handlePayResponse(activity, "WIBTALKS", "SEND_MULTIPLE", data);
                    }
                }
            }
        } else {
            if(data != null) {
                // SEC_KEY_SEND "N" and result code "finish" both go to requestService with the
                // result text.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    activity.requestService(data.COM_RSLT_TXT);
                } else if ("finish".equals(data.COM_RSLT_CD)) {
                    activity.requestService(data.COM_RSLT_TXT);
                } else {
                    AlertPopup.showMessage(MBankActivity.getContext(activity), data.COM_RSLT_TXT);
                }
            } else {
                AlertPopup.showMessage(MBankActivity.getContext(activity), BioErrorMessages.getSamsungPassMessage(255));
            }
        }
    }
}
