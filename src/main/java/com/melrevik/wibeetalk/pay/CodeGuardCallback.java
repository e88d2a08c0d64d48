/*
 * Inspects a result before a session request. Error markers in the reply are broadcast through
 * PayManager and stop the chain, a success that carries data starts manager.sendSessionRequest
 * with the target, and any other result goes straight to the target.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.melrevik.wibeetalk.tools.CodeGuardManager;

final class CodeGuardCallback
    implements PayResultListener {
    final PayManager manager;
    final Context context;
    final PayResultListener target;

    CodeGuardCallback(PayManager paymanager, Context context, PayResultListener payresultlistener) {
        super();
        manager = paymanager;
        this.context = context;
        target = payresultlistener;
    }

    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata) {
        // A CodeGuard transaction or a server return code ends the flow here
        if (payapiresponsedata != null) {
            // When CodeGuardManager.isNotNull accepts _tran_cd, _tran_res_data is broadcast and
            // the target is never called.
            if (CodeGuardManager.isNotNull(payapiresponsedata._tran_cd)) {
                PayManager.broadcastErrorList(context, payapiresponsedata._tran_res_data);
                return;
            }
            // A non-empty H_RETURN_CD is broadcast with H_RETURN_MSG; an empty string falls
            // through the same way null does.
            if (payapiresponsedata.H_RETURN_CD != null && payapiresponsedata.H_RETURN_CD.length() > 0) {
                PayManager.broadcastErrorCode(context, payapiresponsedata.H_RETURN_CD, payapiresponsedata.H_RETURN_MSG);
                return;
            }
        }
        if (flag && payapiresponsedata != null)
            manager.sendSessionRequest(context, target);
        else
        if (target != null)
            target.onPayResult(flag, payapiresponsedata);
    }
}
