/*
 * Checks the reply to CodeGuardCallback2's submitRequest with the same rules as CodeGuardCallback.
 * Broadcast error markers end the chain, a success with data starts sendSessionRequest on owner
 * with the target, and anything else reaches the target.
 */
package com.melrevik.wibeetalk.pay;

import com.melrevik.wibeetalk.tools.CodeGuardManager;

final class SessionRetryCallback
    implements PayResultListener {
    final CodeGuardCallback2 callback;

    SessionRetryCallback(CodeGuardCallback2 codeguardcallback2) {
        super();
        callback = codeguardcallback2;
    }

    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata) {
        if (payapiresponsedata != null) {
            // Both broadcasts use the wrapped callback's context and return without notifying the
            // target.
            if (CodeGuardManager.isNotNull(payapiresponsedata._tran_cd)) {
                PayManager.broadcastErrorList(callback.context, payapiresponsedata._tran_res_data);
                return;
            }
            if (payapiresponsedata.H_RETURN_CD != null && payapiresponsedata.H_RETURN_CD.length() > 0) {
                PayManager.broadcastErrorCode(callback.context, payapiresponsedata.H_RETURN_CD, payapiresponsedata.H_RETURN_MSG);
                return;
            }
        }
        if (flag && payapiresponsedata != null)
            callback.owner.sendSessionRequest(callback.context, callback.target);
        else
        if (callback.target != null)
            callback.target.onPayResult(flag, payapiresponsedata);
    }
}
