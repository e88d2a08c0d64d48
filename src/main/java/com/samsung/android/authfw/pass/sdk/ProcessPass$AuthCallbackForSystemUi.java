/*
 * Receives the binder authentication callback for a system-UI flow and turns it into a
 * ResultDataArgs JSON string delivered to the IPassListener. The service's reply is read from the
 * intent extra key_samsung_pass_response and unwrapped in layers: SamsungPassResponse, then
 * AuthenticationResponse from its result, then AuthenticationResult from that. On success it
 * records the caller uid, the raw response and any certification token in ProcessPass static
 * state. It then merges the stored request arguments with the token and certificates into an
 * AuthenticateResult. Every failure path still calls onResult once, carrying only the operation
 * code and the incoming result code.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Intent;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassResponse;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

class ProcessPass$AuthCallbackForSystemUi extends IPassAuthenticateCallback.Stub {
    /**
     * JSON of the original AuthenticateArgs; it supplies svcUserId, authenticator and svcEventId
     * for the result.
     */
    private final String authArgsJson;
    private final IPassListener passListener;
    private final int opCode;

    ProcessPass$AuthCallbackForSystemUi(int opCode, String authArgsJson, IPassListener passListener) {
        this.opCode = opCode;
        this.authArgsJson = authArgsJson;
        this.passListener = passListener;
    }

    @Override
    public void authenticateCallback(int resultCode, Intent intent) throws RemoteException {
        sdkLog.i(ProcessPass.TAG, "AuthCallbackForSystemUi - authenticateCallback");

        // With no intent there is no payload to parse, so the incoming resultCode is passed
        // through as the error code.
        if (intent == null) {
            sdkLog.e(ProcessPass.TAG, "AuthCallbackForSystemUi - callback intent is null // errorCode [ " + resultCode + " ]");
            String json = ResultDataArgs.newBuilder(opCode, resultCode).build().toJson();
            passListener.onResult(json);
        } else {
            String samsungPassResponseJson = intent.getStringExtra("key_samsung_pass_response");

            String authenticationResultString;
            AuthenticateArgs args;
            AuthenticationResponse response;
            AuthenticationResult authenticationResult;

            // Any parse error lands in this one catch and is reported as a bare result. This
            // includes a null SamsungPassResponse, which throws on getResult.
            try {
                args = AuthenticateArgs.fromJson(authArgsJson);
                SamsungPassResponse samsungPassResponse = SamsungPassResponse.fromJson(samsungPassResponseJson);
                response = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
                // A null response is reported with the binder resultCode, not with a code from the
                // response.
                if (response == null) {
                    sdkLog.e(ProcessPass.TAG, "authenticateCallback - the result of SamsungPassResponse is invalid.");
                    ResultDataArgs resultData = ResultDataArgs.newBuilder(opCode, resultCode).build();
                    String json = resultData.toJson();
                    passListener.onResult(json);
                    return;
                }

                authenticationResultString = response.getAuthenticationResult();
                authenticationResult = AuthenticationResult.fromJson(authenticationResultString);
            } catch (Exception e) {
                sdkLog.e(ProcessPass.TAG, "authenticateCallback - Json fail");
                e.printStackTrace();
                String json = ResultDataArgs.newBuilder(opCode, resultCode).build().toJson();
                passListener.onResult(json);
                return;
            }

            // Read here, inside the binder call, so the uid is that of the process that sent this
            // callback; mCallingUid is shared static state and is overwritten by each callback.
            int callingUid = getCallingUid();
            ProcessPass.mCallingUid = callingUid;
            ProcessPass.setSamsungPassResponseJson(callingUid, samsungPassResponseJson, authArgsJson);
            String certToken = authenticationResult.getCertificationToken();
            if (certToken != null) {
                ProcessPass.setCertificationTokenJson(callingUid, certToken);
            }

            AuthenticateResult authResult = AuthenticateResult
                    .newBuilder(args.getSvcUserId(), authenticationResult.getAuthToken(),
                            args.getAuthenticator())
                    .setSvcEventId(args.getSvcEventId())
                    .setDeviceRootKeyCert(authenticationResult.getDeviceRootKeyCert())
                    .setAccountKeyCert(authenticationResult.getAccountKeyCert())
                    .setBindAssertion(authenticationResult.getBindAssertion())
                    .build();

            // On success the error code comes from the response body, and the binder resultCode is
            // not used on this path.
            ResultDataArgs resultData = ResultDataArgs.newBuilder(opCode, response.getErrorCode())
                    .setAuthenticateResult(authResult.toJson())
                    .build();
            String json = resultData.toJson();
            passListener.onResult(json);
        }
    }
}
