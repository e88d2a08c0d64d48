/*
 * Relays a result from the pass service's Binder callback to an IPassListener as the JSON of a
 * ResultDataArgs built from the stored op code and the incoming result code. When the reply Intent
 * holds a parseable SamsungPassResponse under key_samsung_pass_response, its result is added as
 * additional data. A null Intent, a missing extra or a parse failure sends only the two codes.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Intent;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassResponse;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

/**
 * Each authenticateCallback ends in exactly one onResult call, unless onResult itself throws
 * RemoteException.
 */
class ProcessPass$CertRequestCallback extends IPassAuthenticateCallback.Stub {
    /**
     * Operation code copied into every ResultDataArgs this callback builds, so the listener can
     * tell which request answered.
     */
    private final int opCode;
    private final IPassListener passListener;

    ProcessPass$CertRequestCallback(int opCode, IPassListener listener) {
        this.opCode = opCode;
        this.passListener = listener;
    }

    @Override
    public void authenticateCallback(int resultCode, Intent data) {
        int retcode;
        sdkLog.i(ProcessPass.TAG, "CertRequestCallback - authenticateCallback");
        try {
            if (data != null) {
                SamsungPassResponse samsungPassResponse;
                // The response JSON is read only from this extra; if it is absent, the listener
                // gets a result with the codes and nothing more.
                String responseJson = data.getStringExtra("key_samsung_pass_response");
                if (responseJson == null) {
                    sdkLog.e(ProcessPass.TAG, "authenticateCallback - responseJson is null");
                    this.passListener.onResult(ResultDataArgs.newBuilder(this.opCode, resultCode).build().toJson());
                    return;
                }
                try {
                    // Every exception from parsing is caught, not only JSON errors, so the
                    // listener still receives the bare codes.
                    samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
                } catch (Exception e) {
                    sdkLog.e(ProcessPass.TAG, "authenticateCallback - Json fail");
                    e.printStackTrace();
                    this.passListener.onResult(ResultDataArgs.newBuilder(this.opCode, resultCode).build().toJson());
                    return;
                }
                ResultDataArgs.Builder resultArgsBuilder = ResultDataArgs.newBuilder(this.opCode, resultCode);
                // Additional data is attached only for a non-null result; otherwise the JSON
                // carries just the op code and result code.
                if (samsungPassResponse.getResult() != null) {
                    resultArgsBuilder.setAdditionalData(samsungPassResponse.getResult());
                }
                ResultDataArgs args = resultArgsBuilder.build();
                this.passListener.onResult(args.toJson());
                return;
            }
            retcode = resultCode;
            sdkLog.e(ProcessPass.TAG, "authenticateCallback - callback intent is null // errorCode [ " + retcode + " ]");
            this.passListener.onResult(ResultDataArgs.newBuilder(this.opCode, resultCode).build().toJson());
        } catch (RemoteException e) {
            sdkLog.e(ProcessPass.TAG, "authenticateCallback - exception");
            e.printStackTrace();
        }
    }
}
