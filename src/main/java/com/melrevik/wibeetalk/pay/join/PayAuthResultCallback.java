/*
 * Handles the reply to the authentication-number check. Success calls stateListener.onProceed() to
 * move the flow on, if a listener is set. Failure shows the server text as a dialog or a popup,
 * and a null reply shows a generic error popup. Like the other callbacks, it returns early when
 * the fragment is destroyed and passes View.GONE to notifyListener first.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PayAuthResultCallback implements PayResultListener {

    final PayJoinAdditionalAuthenticationFragment fragment;

    PayAuthResultCallback(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        if (PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment))
            return;
        PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.GONE);
        if (result) { // true일 때만
            if (fragment.stateListener != null) {
                fragment.stateListener.onProceed();
            }
        } else {
            if (data != null) {
                // SEC_KEY_SEND "N" is checked first and always uses a dialog. Otherwise
                // COM_RSLT_CD "finish" uses a dialog, and any other code, for example an empty
                // one, uses showPopup.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                    return;
                }
                if ("finish".equals(data.COM_RSLT_CD)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    fragment.showPopup(data.COM_RSLT_TXT);
                }
            } else {
                fragment.showPopupErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        }
    }

}
