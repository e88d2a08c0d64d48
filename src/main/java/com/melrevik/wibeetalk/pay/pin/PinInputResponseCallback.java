/*
 * Handles the server reply to PIN entry. It hides progress, saves a non-empty WIB_JOIN_DATE
 * through the given PayManager, and passes ACT_NO and a flag to the fragment's listener; on
 * failure it shows the reply text.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PinInputResponseCallback implements PayResultListener {

    final PayInputPinFragment fragment;
    final PayManager joinHelper;

    PinInputResponseCallback(final PayInputPinFragment bind, final PayManager help) {
        super();
        this.fragment = bind;
        this.joinHelper = help;
    }

    @Override
    public void onPayResult(final boolean result, final PayAPIResponseData data) {
        // A reply that arrives after the fragment is destroyed is dropped.
        if (PayInputPinFragment.isDestroyed(fragment)) {
            return;
        }

        PayInputPinFragment.hideProgress(fragment);

        if (result) {
            if (data.WIB_JOIN_DATE != null && data.WIB_JOIN_DATE.length() > 0) {
                joinHelper.saveToken(fragment.getActivity(), data.WIB_JOIN_DATE);
            }

            if (fragment.listener != null) {
                // The flag is true only when ADVPE_ID_YN equals "Y"; a null or any other value
                // gives false.
                fragment.listener.onPinEntered(data.ACT_NO, "Y".equals(data.ADVPE_ID_YN));
            }
        } else {
            if (data != null) {
                // If SEC_KEY_SEND is "N" or the result code is "finish", showDialog is used; other
                // failures use showPopup, and a null reply shows the unknown error.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    if ("finish".equals(data.COM_RSLT_CD)) {
                        fragment.showDialog(data.COM_RSLT_TXT);
                    } else {
                        fragment.showPopup(data.COM_RSLT_TXT);
                    }
                }
            } else {
                fragment.showUnknownError();
            }
        }
    }
}
