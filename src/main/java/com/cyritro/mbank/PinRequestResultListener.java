/*
 * Listens to the PIN check opened for a given request type; on success it removes the fragment and
 * routes the result by that type. A "0000" result goes to handlePayResponse under category
 * "WIBTALKS" with the request type as sub-category. A failed or missing result closes the screen
 * with a toast for dutch-pay registration, or opens the payment failure screen otherwise. Cancel
 * only removes the fragment.
 */
package com.cyritro.mbank;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class PinRequestResultListener implements PinResultListener {
    final MBankActivity activity;
    final PayCheckPinFragment fragment;
    /**
     * Selects both the failure handling and, on success, the sub-category passed on. A value
     * outside the four compared below is ignored on success but still reaches openPayFail on
     * failure.
     */
    final String requestType;
    final Context context;

    PinRequestResultListener(MBankActivity activity, PayCheckPinFragment fragment, String requestType, Context context) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestType = requestType;
        this.context = context;
    }

    @Override
    public final void onCancel() {
        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
    }
    
    @Override
    public final void onSuccess(PayAPIResponseData data) {
        // A finishing activity returns before the fragment is removed, so nothing further happens.
        if(this.activity.isFinishing()) {
            return;
        }

        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
        if(data != null) {
            if(!"0000".equals(data.COM_RSLT_CD)) { //when failed
                // A failed dutch-pay registration shows a short toast and closes the screen; other
                // types go to openPayFail.
                if("REGIST_DUTCHPAY".equals(this.requestType)) {
                    Toast.makeText(this.context, this.activity.getString(R.string.wibeetalk_dutch_pay_request_fail), Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                } else {
                    MBankActivity.openPayFail(this.activity, this.context, data);
                }
            } else {
                // The four branches differ only in the sub-category literal, which always equals
                // requestType.
                if("REGIST_DUTCHPAY".equals(this.requestType)) {
                    MBankActivity.handlePayResponse(this.activity, "WIBTALKS", "REGIST_DUTCHPAY", data);              
                } else if("BYPHONE".equals(this.requestType)) {
                    MBankActivity.handlePayResponse(this.activity, "WIBTALKS", "BYPHONE", data);
                } else if("BYTALK".equals(this.requestType)) {
                    MBankActivity.handlePayResponse(this.activity, "WIBTALKS", "BYTALK", data);
                } else if("SEND_MULTIPLE".equals(this.requestType)) {
                    MBankActivity.handlePayResponse(this.activity, "WIBTALKS", "SEND_MULTIPLE", data);
                }
            }
        } else {
            // Missing data is handled like a failed code; openPayFail then receives null.
            if("REGIST_DUTCHPAY".equals(this.requestType)) {
                Toast.makeText(this.context, this.activity.getString(R.string.wibeetalk_dutch_pay_request_fail), Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else {
                MBankActivity.openPayFail(this.activity, this.context, data);
            }
        }
    }
}
