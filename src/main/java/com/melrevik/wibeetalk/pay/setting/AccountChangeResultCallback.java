/*
 * Handles the pay API response for the account change screen. On success it stores the account
 * number and join status in the fragment and shows them. On failure it shows the response's result
 * text, or a generic error when no response came back. Nothing runs once the fragment reports
 * itself destroyed.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class AccountChangeResultCallback implements PayResultListener {
    final PayAccountChangeFragment fragment;

    AccountChangeResultCallback(PayAccountChangeFragment payAccountChangeFragment) {
        this.fragment = payAccountChangeFragment;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!PayAccountChangeFragment.isDestroyed(this.fragment)) {
            // The bar is hidden on every path, before the result is checked.
            PayAccountChangeFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
            if (success && data != null) {
                // Account number and join status are stored before showAccountInfo, which shows
                // them.
                PayAccountChangeFragment.setAccountNumber(this.fragment, data.WIB_ACT_NO);
                PayAccountChangeFragment.setAction(this.fragment, data.WOORI_JOIN_STS);
                PayAccountChangeFragment.showAccountInfo(this.fragment);
            } else if (data != null) {
                if ("finish".equals(data.COM_RSLT_CD)) {
                    this.fragment.showError(data.COM_RSLT_TXT);
                } else {
                    this.fragment.showError(data.COM_RSLT_TXT);
                }
            } else {
                this.fragment.showUnknownError();
            }
        }
    }
}
