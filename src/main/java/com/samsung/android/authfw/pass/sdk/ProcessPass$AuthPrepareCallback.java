/*
 * Handles the callback of the prepare step of authentication and reports the result to the
 * IPassListener. It unwraps the key_samsung_pass_response extra into an AuthenticationResponse and
 * a PrepareAuthResult. It then saves the caller uid, the raw response together with the request
 * JSON, and the challenge in ProcessPass. Unlike the other two callbacks, it forwards the
 * authentication-result JSON string from the response unchanged instead of building an
 * AuthenticateResult. Failures report only the operation code and the incoming result code.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Intent;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassResponse;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

class ProcessPass$AuthPrepareCallback extends IPassAuthenticateCallback.Stub {
    /**
     * Not parsed here; it is only stored alongside the response JSON through
     * setSamsungPassResponseJson.
     */
    private final String authArgsJson;
    private final IPassListener passListener;
    private final int opCode;

    ProcessPass$AuthPrepareCallback(int opCode, String authArgsJson, IPassListener passListener) {
        this.opCode = opCode;
        this.authArgsJson = authArgsJson;
        this.passListener = passListener;
    }

    @Override
    public void authenticateCallback(int resultCode, Intent intent) throws RemoteException {
        sdkLog.i(ProcessPass.TAG, "AuthPrepareCallback - authenticateCallback");
        // Without an intent there is nothing to parse, so the binder resultCode becomes the error
        // code.
        if (intent == null) {
            sdkLog.e(ProcessPass.TAG, "AuthPrepareCallback - callback intent is null // errorCode [ " + resultCode + " ]");
            String json = ResultDataArgs.newBuilder(opCode, resultCode).build().toJson();
            passListener.onResult(json);
        } else {
            String samsungPassResponseJson = intent.getStringExtra("key_samsung_pass_response");

            String authenticationResultString;
            AuthenticationResponse response;
            PrepareAuthResult prepareAuthResult;

            // All three parse steps share one catch, so a failure at any layer gives the same bare
            // result.
            try {
                SamsungPassResponse samsungPassResponse = SamsungPassResponse.fromJson(samsungPassResponseJson);
                response = AuthenticationResponse.fromJson(samsungPassResponse.getResult());

                if (response == null) {
                    sdkLog.e(ProcessPass.TAG, "authenticateCallback - the result of SamsungPassResponse is invalid.");
                    ResultDataArgs resultData = ResultDataArgs.newBuilder(opCode, resultCode).build();
                    String json = resultData.toJson();
                    passListener.onResult(json);
                    return;
                }

                authenticationResultString = response.getAuthenticationResult();
                prepareAuthResult = PrepareAuthResult.fromJson(authenticationResultString);
            } catch (Exception e) {
                sdkLog.e(ProcessPass.TAG, "authenticateCallback - Json fail");
                e.printStackTrace();
                String json = ResultDataArgs.newBuilder(opCode, resultCode).build().toJson();
                passListener.onResult(json);
                return;
            }

            int callingUid = getCallingUid();
            ProcessPass.mCallingUid = callingUid;
            ProcessPass.setSamsungPassResponseJson(callingUid, samsungPassResponseJson, authArgsJson);

            // A missing challenge is only logged. The result is still reported, and this call
            // stores no challenge for the uid.
            if(prepareAuthResult.getChallenge() == null){
                sdkLog.e(ProcessPass.TAG, "authenticateCallback - challenge is null");
            } else {
                ProcessPass.setChallenge(callingUid, prepareAuthResult.getChallenge());
            }

            // The raw string is passed rather than prepareAuthResult, so the caller gets the same
            // JSON that the PrepareAuthResult was parsed from.
            ResultDataArgs resultData = ResultDataArgs.newBuilder(opCode, response.getErrorCode())
                    .setAuthenticateResult(response.getAuthenticationResult())
                    .build();
            String resultDataJson = resultData.toJson();
            passListener.onResult(resultDataJson);
        }
    }
}
