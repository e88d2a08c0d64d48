/*
 * Handles the binder callback that ends a post-authentication step and reports it to an
 * IPassListener as ResultDataArgs JSON. It unwraps the intent extra key_samsung_pass_response
 * through SamsungPassResponse, AuthenticationResponse and AuthenticationResult. It then builds an
 * AuthenticateResult from the stored request arguments plus the returned token, certificates and
 * bind assertion. Unlike the system-UI and prepare callbacks, it stores only the caller uid and
 * any certification token in ProcessPass, not the raw response JSON. Each path, success or
 * failure, ends in exactly one onResult call.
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

class ProcessPass$AuthPostCallback extends IPassAuthenticateCallback.Stub {
    /**
     * Request arguments as JSON, parsed again in the callback to fill in the user id,
     * authenticator and event id.
     */
    private final String authArgsJson;
    private final IPassListener passListener;
    private final int opCode;

    ProcessPass$AuthPostCallback(int opCode, String authArgsJson, IPassListener passListener) {
        this.opCode = opCode;
        this.authArgsJson = authArgsJson;
        this.passListener = passListener;
    }

    @Override
    public void authenticateCallback(int resultCode, Intent intent) throws RemoteException {
        sdkLog.i(ProcessPass.TAG, "AuthPostCallback - authenticateCallback");

        // A missing intent is reported with the incoming resultCode only, with no authenticate
        // result attached.
        if (intent == null) {
            sdkLog.e(ProcessPass.TAG, "AuthPostCallback - callback intent is null // errorCode [ " + resultCode + " ]");
            String json = ResultDataArgs.newBuilder(opCode, resultCode).build().toJson();
            passListener.onResult(json);
        } else {
            String samsungPassResponseJson = intent.getStringExtra("key_samsung_pass_response");

            String authenticationResultString;
            AuthenticateArgs args;
            AuthenticationResponse response;
            AuthenticationResult authenticationResult;

            // Parsing happens in one try block, so a malformed or absent payload at any layer
            // yields the same bare failure result.
            try {
                args = AuthenticateArgs.fromJson(authArgsJson);
                SamsungPassResponse samsungPassResponse = SamsungPassResponse.fromJson(samsungPassResponseJson);
                response = AuthenticationResponse.fromJson(samsungPassResponse.getResult());

                // Reached when AuthenticationResponse.fromJson yields null; this is reported the
                // same way as a callback with no intent.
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

            // getCallingUid is only meaningful during the incoming binder transaction, so it is
            // read before anything else is stored.
            int callingUid = getCallingUid();
            ProcessPass.mCallingUid = callingUid;
            String certToken = authenticationResult.getCertificationToken();
            // A token is stored only when present; a null token makes no call into ProcessPass, so
            // anything stored earlier for this uid is left as it was.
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

            // The error code on success comes from the response body rather than from the binder
            // resultCode.
            ResultDataArgs resultData = ResultDataArgs.newBuilder(opCode, response.getErrorCode())
                    .setAuthenticateResult(authResult.toJson())
                    .build();
            String json = resultData.toJson();
            passListener.onResult(json);
        }
    }
}
