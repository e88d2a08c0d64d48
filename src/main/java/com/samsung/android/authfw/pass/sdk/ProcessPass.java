/*
 * Static bridge between an app and the pass authentication service that PassConnector binds. Every
 * operation first asks AuthFwUpdateChecker whether the framework is updating. If it is, the
 * operation either returns a neutral value or registers itself to run again once the update
 * finishes. Services from version V40000 on receive nested JSON requests, built with the message
 * builders and carried as a string extra in an Intent; older services are called through their
 * direct remote methods. The SAAS flows run in two phases, prepare and then post. The prepare
 * result, a certification token and a challenge are kept per calling UID by the package-visible
 * setters. The post phase, sign, p7Sign and the V40000 certificate requests read that state back
 * through mCallingUid. Most failures are logged and come back as null, empty or false rather than
 * as exceptions.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.callback.ActivateLicenseCallback;
import com.samsung.android.authfw.pass.sdk.callback.ActivityOperationCallback;
import com.samsung.android.authfw.pass.sdk.callback.CertificateCallback;
import com.samsung.android.authfw.pass.sdk.callback.DSVRawDataCallback;
import com.samsung.android.authfw.pass.sdk.callback.SvcAuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil.CertificateFilter;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateIssueInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateOnlineVerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateP7SignInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateP7VerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRevokeInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateUpdateInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.ChannelInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.SignRequest;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessPass {
    /**
     * 5242880 bytes is 5 × 1024 × 1024. p7Sign and p7Verify refuse any input longer than this and
     * return null.
     */
    private static final int LARGE_DATA_SIZE_THRESHOLD = 5242880;
    /**
     * 921600 bytes is 900 × 1024. Above this size p7Sign writes the data to a file and sends a
     * read-only descriptor, so the inline data array is sent empty.
     */
    private static final int PARAMETER_SIZE_THRESHOLD = 921600;
    static final String TAG = ProcessPass.class.getSimpleName();

    /**
     * Maps a calling UID to the prepare phase's response JSON (first) and the args JSON used for
     * that prepare (second). The post requests, sign, p7Sign and getRpInfo all read it, and a new
     * put for the same UID replaces the earlier pair.
     */
    private static final ConcurrentHashMap<Integer, Pair<String, String>> mPrepareSamsungPassResponseJsonMap = new ConcurrentHashMap();
    /**
     * Certification token JSON per calling UID. sign refuses to run without it, while the
     * certificate operations and p7Sign send whatever getCertificationTokenJson returns, including
     * "".
     */
    private static final ConcurrentHashMap<Integer, String> mCertificationTokenJsonMap = new ConcurrentHashMap();
    /**
     * Challenge bytes per calling UID. On V40000 and later services, generateChallenge returns
     * this stored value instead of asking the service for a new one.
     */
    private static final ConcurrentHashMap<Integer, byte[]> mChallengeMap = new ConcurrentHashMap<>();

    /**
     * No method in this class assigns this UID, yet every per-UID lookup here keys on its current
     * value. An operation therefore sees prepare state only if the state was stored under the UID
     * this field holds when the lookup runs.
     */
    static int mCallingUid;

    /**
     * Returns null when no prepare pair is stored for the UID. Each caller checks for that null
     * before touching first or second.
     */
    private static synchronized Pair<String, String> getSamsungPassResponseJson(int callingUid) {
        sdkLog.i(TAG, "getSamsungPassResponseJson - callingUid : " + callingUid);
        return mPrepareSamsungPassResponseJsonMap.get(callingUid);
    }

    /**
     * The pair order matters: readers treat first as the service response and second as the
     * prepare args. Swapping them would make doPostRequest parse args as a response.
     */
    static synchronized void setSamsungPassResponseJson(int callingUid, String samsungPassResponseJson, String argsJson) {
        sdkLog.i(TAG, "setSamsungPassResponseJson - callingUid : " + callingUid);
        mPrepareSamsungPassResponseJsonMap.put(callingUid, Pair.create(samsungPassResponseJson, argsJson));
    }

    /**
     * A missing token and an empty token both come back as "", so callers need only one
     * TextUtils.isEmpty check and never see null.
     */
    private static synchronized String getCertificationTokenJson(int callingUid) {
        sdkLog.i(TAG, "getCertificationTokenJson - callingUid : " + callingUid);
        String certificationToken = mCertificationTokenJsonMap.get(callingUid);
        if (TextUtils.isEmpty(certificationToken)) {
            sdkLog.e(TAG, "getCertificationTokenJson - CertificationToken is null");
            return "";
        } else {
            return certificationToken;
        }
    }

    static synchronized void setCertificationTokenJson(int callingUid, String certificationTokenJson) {
        sdkLog.i(TAG, "setCertificationTokenJson - callingUid : " + callingUid);
        mCertificationTokenJsonMap.put(callingUid, certificationTokenJson);
    }

    /**
     * May return null when nothing was stored. generateChallenge turns both null and a zero-length
     * array into null.
     */
    private static synchronized byte[] getChallenge(int callingUid) {
        sdkLog.i(TAG, "getChallenge - callingUid : " + callingUid);
        return mChallengeMap.get(callingUid);
    }

    static synchronized void setChallenge(int callingUid, byte[] challenge) {
        sdkLog.i(TAG, "setChallenge - callingUid : " + callingUid);
        mChallengeMap.put(callingUid, challenge);
    }

    /**
     * While the framework is updating, nothing is started and nothing is logged. Otherwise the
     * connector starts first, so that getVersion in the log line can reach the service.
     */
    static void initialize(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }

        PassConnector.getInstance().start(context);
        sdkLog.i(TAG, "Start pass service {" + getVersion(context) + ", 2.0.77}");
    }

    /**
     * The two sentinels stay apart from real states: 2048 during an update, and Integer.MIN_VALUE
     * widened to long (-2147483648) on a RemoteException. Several methods pass this result to
     * PassStatus.isActivated to decide whether to continue.
     */
    static long getState(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return 2048L;
        }

        try {
            return PassConnector.getInstance().getPass(context).getState();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return -2147483648L;
        }
    }

    /**
     * -1 stands for both an ongoing update and a failed remote call, so callers cannot tell these
     * two cases apart from the value alone.
     */
    static int getVersion(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return -1;
        }

        int passVersion = -1;

        try {
            passVersion = PassConnector.getInstance().getPass(context).getPassVersion();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }

        return passVersion;
    }

    /**
     * An update in progress and a RemoteException each yield a new empty list rather than null.
     * adjustAuthenticator relies on that to iterate without null checks.
     */
    public static List<String> getEnabledAuthenticators(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }

        try {
            return PassConnector.getInstance().getPass(context).getEnabledAuthenticators();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Same fallbacks as getEnabledAuthenticators. An empty supported list makes
     * adjustAuthenticator skip its loop.
     */
    static List<String> getSupportedAuthenticators(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }

        try {
            return PassConnector.getInstance().getPass(context).getSupportedAuthenticators();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * During an update the call is deferred, not dropped: the listener re-runs the whole method
     * after onFinished, and by then the update check normally passes. Operation code 4 goes both
     * to the callback and to startPassActivity, together with an empty challenge.
     */
    static void confirmSamsungAccount(final Context context, final Object callbackObject) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    confirmSamsungAccount(context, callbackObject);
                }
            });
            return;
        }

        try {
            ActivityOperationCallback activityOperationCallback =
                new ActivityOperationCallback(context, 4, callbackObject);

            PassConnector.getInstance().getPass(context).startPassActivity(
                4,
                null,
                activityOperationCallback,
                new byte[0]);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Unlike confirmSamsungAccount, this overload returns silently during an update and is not
     * retried. Its callback hands the validated Intent back unchanged. The activity starts with
     * operation 0 and an empty challenge.
     */
    static void registerAuthenticator(final Context context, String authenticator) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }

        IPassOperationActivityCallback callback = new IPassOperationActivityCallback() {
            @Override
            public Intent onValidate(Intent data) {
                return data;
            }
        };

        String adjustedAuthenticator = adjustAuthenticator(context, authenticator);
        try {
            PassConnector.getInstance().getPass(context).startPassActivity(
                0,
                adjustedAuthenticator,
                callback,
                new byte[0]);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Only "None" on a service below V20004 is rewritten; every other value passes through. The
     * method picks the first supported authenticator that is not yet enabled, in the order of the
     * supported list. For example, supported [Fingerprint, Iris] with enabled [Fingerprint] gives
     * "Iris". When every supported type is already enabled, or both lists are empty, the result is
     * "Fingerprint".
     */
    private static String adjustAuthenticator(Context context, String authenticator) {
        if ("None".equals(authenticator) &&
            AuthFwVersion.isNotSupportVersion(context, AuthFwVersion.V20004)) {
            sdkLog.w(TAG, "Not support - AuthenticatorType.NONE");
            List<String> supportedAuthenticators = getSupportedAuthenticators(context);
            List<String> enabledAuthenticators = getEnabledAuthenticators(context);
            for (String type : supportedAuthenticators) {
                if (!enabledAuthenticators.contains(type)) {
                    return type;
                }
            }

            authenticator = "Fingerprint";
        }

        return authenticator;
    }

    /**
     * Same flow as the two-argument overload, except that the caller's challenge is forwarded to
     * startPassActivity in place of an empty array.
     */
    static void registerAuthenticator(final Context context, String authenticator, final byte[] challenge) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }

        IPassOperationActivityCallback callback = new IPassOperationActivityCallback() {
            public Intent onValidate(Intent data) {
                return data;
            }
        };

        String adjustedAuthenticator = adjustAuthenticator(context, authenticator);
        try {
            PassConnector.getInstance().getPass(context).startPassActivity(
                0,
                adjustedAuthenticator,
                callback,
                challenge);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Services at V40000 and above are not asked for a challenge: the value stored for mCallingUid
     * is returned instead. Older services generate one remotely. A RemoteException leaves
     * challengeBytes null.
     */
    static byte[] generateChallenge(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] challengeBytes = null;
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                sdkLog.i(TAG, "generateChallenge");
                challengeBytes = getChallenge(mCallingUid);
            } else {
                challengeBytes = PassConnector.getInstance().getPass(context).generateChallenge();
            }
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }

        // Collapses a zero-length challenge into null, so callers test a single condition.
        if (challengeBytes == null || challengeBytes.length == 0) {
            return null;
        }

        return challengeBytes;
    }

    /**
     * Entry point of the authentication operations. The order is: defer during an update, report a
     * result at once if the service is not activated, make sure a license exists on services older
     * than V20010, then dispatch through doSvcAuthOperation.
     */
    static void svcAuthOperation(final Context context, final int pOpCode, Object pCallbackObject,
        final String argsJson, final byte[] payload) {

        // The listener wrapper is built before the update check, and the deferred re-run passes
        // this listener as its callback object.
        final IPassListener passListener = new SvcAuthenticationCallback(context, pOpCode, pCallbackObject);

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    svcAuthOperation(context, pOpCode, passListener, argsJson, payload);
                }
            });
            return;
        }

        // When the service is not activated, the caller is told at once through onResult with a
        // result built from the opcode and 0xFF, and no service call is made.
        if (!PassStatus.isActivated(getState(context))) {
            sdkLog.w(TAG, "Pass service is not activated");
            try {
                passListener.onResult(ResultDataArgs.newBuilder(pOpCode, 0xFF).build().toJson());
            } catch (RemoteException e) {
                sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }

            return;
        }

        // Below V20010 without a license, license type 5 is activated first. The operation then
        // runs inside onFinished whatever resultCode the activation reports.
        if (AuthFwVersion.isNotSupportVersion(context, AuthFwVersion.V20010) && !hasPassLicense(context)) {
            activateLicense(context, 5, new ActivateLicenseListener() {
                @Override
                public void onFinished(int resultCode) {
                    doSvcAuthOperation(context, pOpCode, passListener, argsJson, payload);
                }
            });

            return;
        }

        doSvcAuthOperation(context, pOpCode, passListener, argsJson, payload);
    }

    /**
     * On V40000 and later services the recognised SAAS opcodes go into the JSON prepare and post
     * flow. Any other opcode throws IllegalArgumentException, which the RemoteException handler
     * below does not catch, so it reaches the caller. Older services get every opcode through
     * authenticateOperation unchanged.
     */
    static void doSvcAuthOperation(Context context, int opCode, IPassListener passListener, String argsJson, byte[] payload) {
        try {
            sdkLog.i(TAG, "doSvcAuthOperation - opCode(Hex) : " + Integer.toString(opCode, 16) +
                " // version : " + PassConnector.getInstance().getPass(context).getPassVersion());

            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                switch (opCode) {
                // Prepare phase: sends a "type_pre" request. The service response goes to
                // AuthPrepareCallback together with the opcode and the original args JSON.
                case OpCode.SAAS_PRE_BIND:
                case OpCode.SAAS_PRE_AUTH:
                case OpCode.SAAS_PRE_UNBIND:
                    saasPrepareRequest(context, opCode, argsJson, "type_pre",
                        new ProcessPass$AuthPrepareCallback(opCode, argsJson, passListener));
                    return;

                // Post phase: needs a prepare pair stored for mCallingUid. Without one, the post
                // method logs and returns without calling passListener.
                case OpCode.SAAS_BIND:
                case OpCode.SAAS_AUTH:
                case OpCode.SAAS_UNBIND:
                    saasPostRequest(context, opCode, payload, passListener);
                    return;

                // The SDUI variants also go through the prepare path, but ask for "type_all" and
                // hand the response to the system-UI callback instead of the prepare callback.
                case OpCode.SAAS_SDUI_BIND:
                case OpCode.SAAS_SDUI_AUTH:
                case OpCode.SAAS_SDUI_UNBIND:
                    saasPrepareRequest(context, opCode, argsJson, "type_all",
                        new ProcessPass$AuthCallbackForSystemUi(opCode, argsJson, passListener));
                    return;

                // The channel variants parse the args as ChannelAuthenticateArgs, so the request
                // also carries the channel id and secret.
                case OpCode.CHANNEL_SAAS_PRE_BIND:
                case OpCode.CHANNEL_SAAS_PRE_AUTH:
                case OpCode.CHANNEL_SAAS_PRE_UNBIND:
                    saasChannelPrepareRequest(context, opCode, argsJson, "type_pre",
                        new ProcessPass$AuthPrepareCallback(opCode, argsJson, passListener));
                    return;

                case OpCode.CHANNEL_SAAS_BIND:
                case OpCode.CHANNEL_SAAS_AUTH:
                case OpCode.CHANNEL_SAAS_UNBIND:
                    saasChannelPostRequest(context, opCode, payload, passListener);
                    return;

                // The channel args are parsed here only to give the system-UI callback the inner
                // AuthenticateArgs JSON. saasChannelPrepareRequest parses argsJson a second time
                // to get the channel fields. A parse failure is logged and the listener is not
                // called.
                case OpCode.CHANNEL_SDUI_BIND:
                case OpCode.CHANNEL_SDUI_AUTH:
                case OpCode.CHANNEL_SDUI_UNBIND:
                    try {
                        AuthenticateArgs args = ChannelAuthenticateArgs.fromJson(argsJson).getAuthenticateArgs();
                        saasChannelPrepareRequest(context, opCode, argsJson, "type_all",
                        new ProcessPass$AuthCallbackForSystemUi(opCode, args.toJson(), passListener));
                    } catch (Exception e) {
                        sdkLog.e(TAG, "doSvcAuthOperation - Json fail");
                        e.printStackTrace();
                    }
                    return;
                }

                // Reached only on V40000 and later services for opcodes that match none of the
                // cases above.
                sdkLog.e(TAG, "doSvcAuthOperation - Not supported : " + Integer.toString(opCode));
                throw new IllegalArgumentException("Not supported operation");
            }

            // Path for services older than V40000: the opcode, listener, args and payload go to
            // the service unchanged.
            PassConnector.getInstance().getPass(context).authenticateOperation(opCode, passListener, argsJson, payload);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Turns the channel id and secret into a ChannelInfo and forwards only the inner args JSON. If
     * the args cannot be parsed, the method returns without any callback.
     */
    private static void saasChannelPrepareRequest(Context context, int opCode, String argsJson, String requestType, IPassAuthenticateCallback callback) {
        sdkLog.i(TAG, "saasChannelPrepareRequest");
        ChannelAuthenticateArgs channelArgs;
        try {
            channelArgs = ChannelAuthenticateArgs.fromJson(argsJson);
        } catch (Exception e) {
            sdkLog.e(TAG, "saasChannelPrepareRequest - Json fail");
            e.printStackTrace();
            return;
        }
        ChannelInfo channelInfo = ChannelInfo.newBuilder(channelArgs.getChannelId(), channelArgs.getChannelSecret()).build();
        doPrepareRequest(context, opCode, channelInfo, channelArgs.getAuthenticateArgs().toJson(), requestType, callback);
    }

    /**
     * Without a channel, the ChannelInfo is null, and that null is passed on into SaasPreInfo.
     */
    private static void saasPrepareRequest(Context context, int opCode, String argsJson, String requestType, IPassAuthenticateCallback callback) {
        sdkLog.i(TAG, "saasPrepareRequest");
        doPrepareRequest(context, opCode, null, argsJson, requestType, callback);
    }

    /**
     * Builds the request from the inside out: SaasPreInfo holds the channel, authentication info
     * and additional data; AuthenticationRequest wraps it with a name chosen from the opcode and
     * the request type; the outer pass request adds "operation_authentication" and an RpInfo with
     * app id, app version and this package name. The result arrives later through callback, and
     * the boolean returned here is only logged.
     */
    private static void doPrepareRequest(Context context, int opCode, ChannelInfo channelInfo, String argsJson, String requestType, IPassAuthenticateCallback callback) {
        sdkLog.i(TAG, "doPrepareRequest");
        AuthenticateArgs args;
        try {
            args = AuthenticateArgs.fromJson(argsJson);
        } catch (Exception e) {
            sdkLog.e(TAG, "doPrepareRequest - Json fail[1]");
            e.printStackTrace();
            return;
        }

        // Built from the user id, event id and biz code in the args, with the authenticator name
        // turned into its integer code.
        final AuthenticationInfo authenticationInfo = getAuthenticationInfo(args);
        final String rpAdditionalDataJson = args.getAdditionalData();
        AdditionalData rpAdditionalData = null;
        // Additional data is optional. If it cannot be parsed, the value stays null and the
        // request is still sent without it.
        if (rpAdditionalDataJson != null) {
            try {
                rpAdditionalData = AdditionalData.fromJson(rpAdditionalDataJson);
            } catch (Exception e) {
                sdkLog.e(TAG, "doPrepareRequest - Json fail[2]");
                e.printStackTrace();
            }
        }
        final SaasPreInfo saasPreInfo = SaasPreInfo.newBuilder(channelInfo, authenticationInfo).setAdditionalData(rpAdditionalData).build();
        // An opcode that getAuthenticationRequest cannot map throws IllegalArgumentException.
        // Nothing in this method catches it, so it propagates to the caller.
        final AuthenticationRequest authenticationRequest = getAuthenticationRequest(opCode, requestType, saasPreInfo.toJson());
        RpInfo rpInfo = RpInfo.newBuilder(args.getAppId(), args.getAppVer(), context.getPackageName()).build();
        SamsungPassRequest samsungPassRequest =
            SamsungPassRequest.newBuilder("operation_authentication", authenticationRequest.toJson(), rpInfo).build();

        Intent requestIntent = new Intent();
        requestIntent.putExtra("key_samsung_pass_request", samsungPassRequest.toJson());

        try {
            // Every exception here, RemoteException included, is only logged, and the callback is
            // not called from this method.
            boolean result = PassConnector.getInstance().getPass(context).getPassAuthenticate().samsungPassRequest(requestIntent, callback);
            sdkLog.i(TAG, "doPrepareRequest : " + result);
        } catch (Exception e) {
            sdkLog.e(TAG, "doPrepareRequest is invalid");
            e.printStackTrace();
        }
    }

    /**
     * In the channel flows the stored args half is the channel wrapper JSON, so the ChannelInfo is
     * rebuilt from it. Only the inner args go on to doPostRequest. A missing prepare pair or
     * unparsable args ends here without notifying passListener.
     */
    private static void saasChannelPostRequest(final Context context, int opCode, final byte[] payload,
        final IPassListener passListener) {
        sdkLog.i(TAG, "saasChannelPostRequest");
        final Pair<String, String> prepareResult = getSamsungPassResponseJson(mCallingUid);
        if (prepareResult == null) {
            sdkLog.e(TAG, "saasChannelPostRequest - the response of prepare is null!");
            return;
        }

        ChannelAuthenticateArgs channelAuthenticateArgs;
        try {
            channelAuthenticateArgs = ChannelAuthenticateArgs.fromJson(prepareResult.second);
        } catch (Exception e) {
            sdkLog.e(TAG, "saasChannelPostRequest - Json fail");
            e.printStackTrace();
            return;
        }
        ChannelInfo channelInfo = ChannelInfo
                .newBuilder(channelAuthenticateArgs.getChannelId(), channelAuthenticateArgs.getChannelSecret()).build();
        doPostRequest(context, opCode, channelInfo, prepareResult.first, channelAuthenticateArgs.getAuthenticateArgs().toJson(), payload,
                passListener);
    }

    /**
     * The non-channel post hands the stored pair on as it is: the response first, the prepare args
     * second, and a null ChannelInfo.
     */
    private static void saasPostRequest(final Context context, int opCode, final byte[] payload, final IPassListener passListener) {
        sdkLog.i(TAG, "saasPostRequest");
        Pair<String, String> prepareResult = getSamsungPassResponseJson(mCallingUid);
        if (prepareResult == null) {
            sdkLog.e(TAG, "saasPostRequest - the response of prepare is null!");
            return;
        } else {
            doPostRequest(context, opCode, null, prepareResult.first, prepareResult.second, payload, passListener);
        }
    }

    /**
     * Unwraps the prepare response layer by layer: the outer response, then its result, then an
     * AuthenticationResponse, then its authenticationResult parsed as a PrepareAuthResult, which
     * yields the pre-token. It then sends a "type_post" request that carries that pre-token and
     * the payload. The identity fields come from the prepare args, not from this call, so the post
     * describes the same user and event as the prepare.
     */
    private static void doPostRequest(final Context context, int opCode, final ChannelInfo channelInfo, String samsungPassResponseJson,
        String prepareArgsJson, final byte[] payload, final IPassListener passListener) {
        sdkLog.i(TAG, "doPostRequest");
        AuthenticateArgs args;
        AuthenticateArgs prepareArgs;
        AuthenticationInfo authenticationInfo;
        PrepareAuthResult authenticationResult;
        try {
            prepareArgs = AuthenticateArgs.fromJson(prepareArgsJson);
            // args and prepareArgs refer to the same object. Additional data and RpInfo below are
            // both taken from the prepare args.
            args = prepareArgs;
            authenticationInfo = getAuthenticationInfo(prepareArgs);
            SamsungPassResponse samsungPassResponse = SamsungPassResponse.fromJson(samsungPassResponseJson);
            String prepareResultJson = samsungPassResponse.getResult();
            AuthenticationResponse authenticationResponse = AuthenticationResponse.fromJson(prepareResultJson);
            // A response without a parsable authentication result ends the post silently, and
            // passListener is not called.
            if (authenticationResponse == null) {
                sdkLog.e(TAG, "doPostRequest - the result of SamsungPassResponse is invalid.");
                return;
            }
            authenticationResult = PrepareAuthResult.fromJson(authenticationResponse.getAuthenticationResult());
        } catch (Exception e) {
            sdkLog.e(TAG, "doPostRequest - Json fail[1]");
            e.printStackTrace();
            return;
        }

        final String rpAdditionalDataJson = args.getAdditionalData();
        AdditionalData rpAdditionalData = null;
        if (rpAdditionalDataJson != null) {
            try {
                rpAdditionalData = AdditionalData.fromJson(rpAdditionalDataJson);
            } catch (Exception e) {
                sdkLog.e(TAG, "doPostRequest - Json fail[2]");
                e.printStackTrace();
            }
        }
        // The pre-token from the prepare response is what ties this post request to the prepare
        // request that came before it.
        SaasPostInfo saasPostInfo = SaasPostInfo
                .newBuilder(channelInfo, authenticationInfo, authenticationResult.getPreToken(), payload).setAdditionalData(rpAdditionalData)
                .build();
        AuthenticationRequest authenticationRequest = getAuthenticationRequest(opCode, "type_post",
                saasPostInfo.toJson());
        RpInfo rpInfo = RpInfo.newBuilder(prepareArgs.getAppId(), prepareArgs.getAppVer(), context.getPackageName()).build();
        SamsungPassRequest samsungPassRequest =
            SamsungPassRequest.newBuilder("operation_authentication", authenticationRequest.toJson(), rpInfo).build();

        Intent requestIntent = new Intent();
        requestIntent.putExtra("key_samsung_pass_request", samsungPassRequest.toJson());

        try {
            boolean result =  PassConnector.getInstance().getPass(context).getPassAuthenticate().samsungPassRequest(requestIntent,
                new ProcessPass$AuthPostCallback(opCode, prepareArgsJson, passListener));
            sdkLog.i(TAG, "doPostRequest : " + result);
        } catch (Exception e) {
            sdkLog.e(TAG, "doPostRequest - Json fail[3]");
            e.printStackTrace();
        }
    }

    /**
     * The authenticator name from the args is converted to its integer code by
     * AuthenticatorType.integerValueOf before it goes into the info.
     */
    private static AuthenticationInfo getAuthenticationInfo(AuthenticateArgs args) {
        return AuthenticationInfo.newBuilder(args.getSvcUserId(), args.getSvcEventId(), args.getSvcBizCode(),
                AuthenticatorType.integerValueOf(args.getAuthenticator())).build();
    }

    /**
     * Sorts the opcodes into three request names. The two numeric groups, 32 to 41 and 12288 to
     * 12296, each split into bind, auth and unbind sets. For example, 34 and 12290 both give
     * "authentication_saas_auth". requestType and the JSON pass through unchanged.
     */
    private static AuthenticationRequest getAuthenticationRequest(int opCode, String requestType, String nextTokenJson) {
        sdkLog.i(TAG, "getAuthenticationRequest");
        AuthenticationRequest authenticationRequest;
        switch (opCode) {
        case 32:
        case 33:
        case 39:
            authenticationRequest = AuthenticationRequest
                    .newBuilder("authentication_saas_bind", requestType, nextTokenJson).build();
            return authenticationRequest;
        case 34:
        case 35:
        case 40:
            authenticationRequest = AuthenticationRequest
                    .newBuilder("authentication_saas_auth", requestType, nextTokenJson).build();
            return authenticationRequest;
        case 36:
        case 37:
        case 41:
            authenticationRequest = AuthenticationRequest
                    .newBuilder("authentication_saas_unbind", requestType, nextTokenJson).build();
            return authenticationRequest;
        case 12288:
        case 12289:
        case 12294:
            authenticationRequest = AuthenticationRequest
                    .newBuilder("authentication_saas_bind", requestType, nextTokenJson).build();
            return authenticationRequest;
        case 12290:
        case 12291:
        case 12295:
            authenticationRequest = AuthenticationRequest
                    .newBuilder("authentication_saas_auth", requestType, nextTokenJson).build();
            return authenticationRequest;
        case 12292:
        case 12293:
        case 12296:
            authenticationRequest = AuthenticationRequest
                    .newBuilder("authentication_saas_unbind", requestType, nextTokenJson).build();
            return authenticationRequest;
        // Any opcode outside those sets, for example 38, lands here and throws
        // IllegalArgumentException.
        default:
            sdkLog.e(TAG, "getAuthenticationRequest - Not supported operation [ Hex : " + Integer.toString(opCode, 16) + "]");
            throw new IllegalArgumentException("Not supported operation");
        }
    }

    /**
     * Returns false during an update, when the service is not activated, or on a RemoteException.
     * Services below version 20001 get no call at all, and the method returns true for them.
     */
    static boolean setAuthenticatorType(Context context, String authType) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        if (!PassStatus.isActivated(getState(context))) {
            sdkLog.w(TAG, "Pass service is not activated");
            return false;
        }

        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() < 20001) {

                sdkLog.w(TAG, "Not supported version");
                return true;
            }

            return PassConnector.getInstance().getPass(context).setAuthTypeInAuthenticate(authType);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * From V40000 on, this needs both a stored prepare result and a certification token for
     * mCallingUid, otherwise it throws SignatureException. Unparsable prepare args also throw
     * SignatureException. A RemoteException leaves the result null, which then also throws.
     */
    static byte[] sign(Context context, byte[] dataArray, AuthenticateArgs args) throws SignatureException {
        // The update and inactive cases return null without throwing, unlike the other failure
        // paths of this method.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        if (!PassStatus.isActivated(getState(context))) {
            sdkLog.e(TAG, "sign - Pass service is not activated");
            return null;
        }

        byte[] signatureBytes = null;
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                // The V40000 path builds a sign request from the stored prepare args, which supply
                // the RpInfo, and from the certification token for mCallingUid.
                Pair<String, String> prepareResult = getSamsungPassResponseJson(mCallingUid);
                if (prepareResult == null) {
                    sdkLog.e(TAG, "sign - the response of prepare is null!");
                    throw new SignatureException();
                }

                AuthenticateArgs prepareArgs;
                try {
                        prepareArgs = AuthenticateArgs.fromJson(prepareResult.second);
                } catch (Exception e) {
                    sdkLog.e(TAG, "sign - Json fail[1]");
                    e.printStackTrace();
                    // Unparsable prepare args fail the same way as a missing prepare result.
                    throw new SignatureException();
                }
                RpInfo rpInfo = RpInfo.newBuilder(prepareArgs.getAppId(), prepareArgs.getAppVer(), context.getPackageName()).build();
                String certificationTokenJson = getCertificationTokenJson(mCallingUid);

                if (TextUtils.isEmpty(certificationTokenJson)) {
                    sdkLog.e(TAG, "sign - CertificationToken is null");
                    throw new SignatureException();
                }

                // Additional data here comes from the caller's args, not from the stored prepare
                // args. If it cannot be parsed, it stays null and signing continues.
                AdditionalData certAdditionalData = null;
                if(args != null) {
                    try {
                        certAdditionalData = AdditionalData.fromJson(args.getAdditionalData());
                    } catch (Exception e) {
                        sdkLog.e(TAG, "sign - Json fail[2]");
                        e.printStackTrace();
                    }
                }

                SignRequest certRequest =
                    SignRequest.newBuilder(rpInfo, certificationTokenJson, dataArray, certAdditionalData).build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_authentication_sign", certRequest.toJson(), rpInfo)
                        .build().toJson());

                // The request is synchronous: the signature is read from the "key_sign_response"
                // byte-array extra of the Intent that comes back.
                signatureBytes = PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .request(requestIntent)
                    .getByteArrayExtra("key_sign_response");
            } else {
                // Services older than V40000 sign directly, receiving the args as JSON, or null
                // when no args were given.
                signatureBytes = PassConnector.getInstance().getPass(context).signEx(dataArray, (args == null) ? null : args.toJson());
            }
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }

        // An empty array from either path is treated the same as a missing result.
        if (signatureBytes == null || signatureBytes.length == 0) {
            throw new SignatureException();
        }

        return signatureBytes;
    }

    /**
     * During an update the call is deferred and replayed with the same arguments. On V40000 and
     * later services, a missing or unparsable prepare pair makes getRpInfo return null, and the
     * method returns without any callback. An empty certification token is still sent. Every
     * exception is caught and logged.
     */
    static void issueCertificate(final Context context, final CmpIssueCertListener listener, final String subjectDN,
        final String subjectAlternativeName, final String type, final int keysize, final String pin, final byte[] extData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    issueCertificate(context, listener, subjectDN, subjectAlternativeName, type, keysize, pin, extData);
                }
            });
            return;
        }

        // The callback is created with code 48. On the JSON path it is wrapped in a
        // CertRequestCallback tagged with the issue opcode.
        CertificateCallback cmpCallback = new CertificateCallback(context, 48, listener);
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                String certificationTokenJson = getCertificationTokenJson(mCallingUid);
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return;
                }

                CertificateRequest certRequest =
                    CertificateRequest.newBuilder(
                        "certificate_issue",
                        CertificateIssueInfo
                            .newBuilder(subjectDN,
                                subjectAlternativeName,
                                type,
                                keysize,
                                pin,
                                extData,
                                certificationTokenJson)
                            .build().toJson())
                        .build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_certificate",
                            certRequest.toJson(),
                            rpInfo)
                        .build().toJson());

                PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .samsungPassRequest(requestIntent, new ProcessPass$CertRequestCallback(OpCode.CMP_ISSUE_CERTIFICATE, cmpCallback));
            } else {
                PassConnector.getInstance().getPass(context).issueCertificate(cmpCallback, subjectDN, subjectAlternativeName,
                    type, keysize, pin, extData);
            }
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same flow as issueCertificate, with "certificate_re_issue" and code 49. The info builder is
     * positional: the old subject DN fills the first slot and the new subject DN fills the second
     * slot, which issueCertificate uses for the alternative name.
     */
    static void reissueCertificate(final Context context, final CmpReissueCertListener listener, final String oldSubjectDN,
        final String newSubjectDN, final String type, final int keysize, final String pin, final byte[] extData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    reissueCertificate(context, listener, oldSubjectDN, newSubjectDN, type, keysize, pin, extData);
                }
            });
            return;
        }

        CertificateCallback cmpCallback = new CertificateCallback(context, 49, listener);
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                String certificationTokenJson = getCertificationTokenJson(mCallingUid);
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return;
                }

                CertificateRequest certRequest =
                    CertificateRequest.newBuilder(
                        "certificate_re_issue",
                        CertificateIssueInfo
                            .newBuilder(oldSubjectDN,
                                newSubjectDN,
                                type,
                                keysize,
                                pin,
                                extData,
                                certificationTokenJson)
                            .build().toJson())
                        .build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_certificate",
                            certRequest.toJson(),
                            rpInfo)
                        .build().toJson());

                PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .samsungPassRequest(requestIntent, new ProcessPass$CertRequestCallback(OpCode.CMP_REISSUE_CERTIFICATE, cmpCallback));
            } else {
                PassConnector.getInstance().getPass(context).reissueCertificate(cmpCallback, oldSubjectDN, newSubjectDN, type, keysize,
                    pin, extData);
            }
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same deferral and prepare-pair requirement as issueCertificate, with "certificate_revoke"
     * and code 51. The certificate is encoded while the request is being built, so an encoding
     * failure is caught and logged before anything is sent.
     */
    static void revokeCertificate(final Context context, final CmpRevokeCertListener listener, final X509Certificate x509Certificate,
        final int reason, final String pin, final byte[] extData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    revokeCertificate(context, listener, x509Certificate, reason, pin, extData);
                }
            });
            return;
        }

        CertificateCallback cmpCallback = new CertificateCallback(context, 51, listener);
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                String certificationTokenJson = getCertificationTokenJson(mCallingUid);
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return;
                }

                CertificateRequest certRequest =
                    CertificateRequest.newBuilder(
                        "certificate_revoke",
                        CertificateRevokeInfo
                            .newBuilder(x509Certificate.getEncoded(),
                                reason,
                                pin,
                                extData,
                                certificationTokenJson)
                            .build().toJson())
                        .build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_certificate",
                            certRequest.toJson(),
                            rpInfo)
                        .build().toJson());

                PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .samsungPassRequest(requestIntent, new ProcessPass$CertRequestCallback(OpCode.CMP_REVOKE_CERTIFICATE, cmpCallback));
            } else {
                PassConnector.getInstance().getPass(context).revokeCertificate(cmpCallback, x509Certificate.getEncoded(), reason, pin, extData);
            }
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern as revokeCertificate, with "certificate_update" and code 50. The current alias
     * and the new certificate's encoding go into the update info.
     */
    static void updateCertificate(final Context context, final CmpUpdateCertListener listener, final String currentAlias,
        final X509Certificate x509Certificate, final String pin, final byte[] extData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    updateCertificate(context, listener, currentAlias, x509Certificate, pin, extData);
                }
            });
            return;
        }

        CertificateCallback cmpCallback = new CertificateCallback(context, 50, listener);
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                String certificationTokenJson = getCertificationTokenJson(mCallingUid);
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return;
                }

                CertificateRequest certRequest =
                    CertificateRequest.newBuilder(
                        "certificate_update",
                        CertificateUpdateInfo
                            .newBuilder(currentAlias,
                                x509Certificate.getEncoded(),
                                pin,
                                extData,
                                certificationTokenJson)
                            .build().toJson())
                        .build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_certificate",
                            certRequest.toJson(),
                            rpInfo)
                        .build().toJson());

                PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .samsungPassRequest(requestIntent, new ProcessPass$CertRequestCallback(OpCode.CMP_UPDATE_CERTIFICATE, cmpCallback));
            } else {
                PassConnector.getInstance().getPass(context).updateCertificate(cmpCallback, currentAlias, x509Certificate.getEncoded(), pin,
                    extData);
            }
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns null during an update, for null data, or for data longer than 5 MiB. Anything longer
     * than 900 KiB travels through a descriptor. Services older than V40000 sign directly; newer
     * ones need the stored prepare pair and use a synchronous JSON request.
     */
    static byte[] p7Sign(Context context, byte[] plainData, Certificate signerCert, String pin, boolean detached) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        if (plainData == null) {
            sdkLog.e(TAG, "p7Sign - plainData is null");
            return null;
        }

        if (plainData.length > LARGE_DATA_SIZE_THRESHOLD) {
            sdkLog.e(TAG, "p7Sign - plainData is too large");
            return null;
        }

        ParcelFileDescriptor parcelFileDescriptor = null;
        byte[] signature = null;
        try {
            // The signer certificate is optional; without one, a null encoding is sent.
            byte[] certEncodeData = (signerCert == null) ? null : signerCert.getEncoded();

            // Large payloads are handed over through a file descriptor instead of the binder parameter
            if (plainData.length > PARAMETER_SIZE_THRESHOLD) {
                // The data goes to a fixed file name in the app's files directory, overwriting the
                // previous contents on each call. The inline array becomes empty only after the
                // descriptor has been opened. If writing fails, the full data is still sent inline
                // with a null descriptor.
                try {
                    File file = new File(context.getFilesDir(), "file1");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(plainData, 0, plainData.length);
                    } finally {
                        fos.close();
                    }
                    parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    plainData = new byte[0];
                } catch (Exception e) {
                    sdkLog.e(TAG, "p7Sign - exception[1]");
                    e.printStackTrace();
                }
            }

            // Services older than V40000 receive the algorithm, data, certificate, pin, detached
            // flag and descriptor directly.
            if (PassConnector.getInstance().getPass(context).getPassVersion() < AuthFwVersion.V40000.getVersion()) {
                signature = PassConnector.getInstance().getPass(context)
                        .p7Sign("SHA256withRSA", plainData, certEncodeData, pin, detached, parcelFileDescriptor);
            } else {
                // Without a usable prepare pair, this path returns an empty array rather than
                // null.
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return new byte[0];
                }

                String certificationTokenJson = getCertificationTokenJson(mCallingUid);
                Intent requestIntent = new Intent();

                AuthenticateArgs args;
                String additionalData = "";
                Pair<String, String> prepareResult = getSamsungPassResponseJson(mCallingUid);
                if (prepareResult == null) {
                    sdkLog.e(TAG, "p7Sign - the response of prepare is null!");
                    signature = new byte[0];
                } else {
                    try {
                            args = AuthenticateArgs.fromJson(prepareResult.second);
                    } catch (Exception e) {
                        sdkLog.e(TAG, "p7Sign - Json fail");
                        e.printStackTrace();
                        return new byte[0];
                    }

                    // The additional data comes from the stored prepare args, unlike sign, which
                    // takes it from the caller's args.
                    additionalData = args.getAdditionalData();
                }

                CertificateP7SignInfo signInfo =
                    CertificateP7SignInfo.newBuilder("SHA256withRSA", pin, certificationTokenJson, additionalData,
                        certEncodeData, plainData, parcelFileDescriptor, detached)
                        .build();

                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest.newBuilder("operation_certificate_p7sign", signInfo.toJson(), rpInfo)
                        .build().toJson());

                // The request is synchronous, and the result is read from the same response extra
                // that sign uses.
                signature =  PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .request(requestIntent)
                    .getByteArrayExtra("key_sign_response");
            }

            // A 4-byte response carries an error code instead of a signature
            if (signature.length == 4) {
                // The four bytes are read as one big-endian int, which is ByteBuffer's default.
                // For example, 00 00 00 47 gives 71 and maps to UVI_MISMATCH. Any value other than
                // 71 or 72 keeps DEFAULT.
                int errorCode = PassCertificateException.DEFAULT;
                switch (ByteBuffer.wrap(signature).getInt()) {
                case 71:
                    errorCode = PassCertificateException.UVI_MISMATCH;
                    break;
                case 72:
                    errorCode = PassCertificateException.VERIFICATION_METHOD_MISMATCH;
                    break;
                }
                throw new PassCertificateException( errorCode );
            }
        } catch (Exception e) {
            sdkLog.e(TAG, "p7Sign - exception[2]");
            e.printStackTrace();
        } finally {
            // The descriptor is closed on every path out of the try, but the file written above is
            // left in the files directory.
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    sdkLog.e(TAG, "p7Sign - close fail");
                }
            }
        }

        return signature;
    }

    /**
     * Any non-empty original data is written to the same fixed file and sent as a read-only
     * descriptor, whatever its size up to 5 MiB. Null or empty original data sends a null
     * descriptor. Returns null during an update, for oversized data, or when the write fails.
     */
    static byte[] p7Verify(Context context, byte[] signedData, byte[] originData) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] data = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (originData != null && originData.length > 0) {
            try {
                if (originData.length > LARGE_DATA_SIZE_THRESHOLD) {
                    sdkLog.e(TAG, "plainData is too large");
                    return null;
                }

                File file = new File(context.getFilesDir(), "file1");
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(originData, 0, originData.length);
                } finally {
                    fos.close();
                }
                parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                sdkLog.e(TAG, "p7Verify - exception");
                e.printStackTrace();
                return null;
            }
        }

        try {
            // The buffer's 32 bytes match the length of a SHA-256 digest, and it is compared with
            // the digest of the original data below.
            byte[] p7Rand = new byte[32];
            // On V40000 and later services the verify needs the stored prepare pair for RpInfo.
            // Without it, the method returns null after the finally block has closed the
            // descriptor.
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return null;
                }

                CertificateP7VerifyInfo verifyInfo =
                    CertificateP7VerifyInfo.newBuilder(signedData, p7Rand, parcelFileDescriptor).build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_certificate_p7verify",
                            verifyInfo.toJson(),
                            rpInfo)
                        .build().toJson());

                data = PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .request(requestIntent)
                    .getByteArrayExtra("key_sign_response");
            } else {
                data = PassConnector.getInstance().getPass(context).p7Verify(signedData, parcelFileDescriptor, p7Rand);
            }

            // Detached signature: compare the digest of the original data with the one returned by the service
            if (data == null || data.length == 0) {
                // Non-empty data from the service is returned without this digest check. The
                // original data is returned only when the service gave nothing back and the
                // SHA-256 of the original data equals the buffer byte for byte.
                if (!(originData == null || originData.length <= 0)) {
                    MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                    sha256.update(originData);
                    if (Arrays.equals(sha256.digest(), p7Rand)) {
                        data = originData;
                    }
                }
            }
        } catch (Exception e) {
            sdkLog.e(TAG, "p7Verify - exception");
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    sdkLog.e(TAG, "p7Verify - close fail");
                }
            }
        }

        return data;
    }

    /**
     * Unlike the other certificate operations, no certification token is sent here. The OCSP
     * additional data is optional and goes as JSON or null on both paths. Code 52 tags the
     * callback.
     */
    static void ocspVerify(final Context context, final CmpOcspVerifyListener listener, final byte[] x509Encoded, final int caCode,
        final String caDN, final OcspAdditionalData ocspAdditionalData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    ocspVerify(context, listener, x509Encoded, caCode, caDN, ocspAdditionalData);
                }
            });
            return;
        }

        CertificateCallback cmpCallback = new CertificateCallback(context, 52, listener);
        try {
            if (PassConnector.getInstance().getPass(context).getPassVersion() >= AuthFwVersion.V40000.getVersion()) {
                RpInfo rpInfo = getRpInfo(context);
                if (rpInfo == null) {
                    return;
                }

                CertificateOnlineVerifyInfo onlineVerifyInfo =
                    CertificateOnlineVerifyInfo.newBuilder(x509Encoded, caCode, caDN, (ocspAdditionalData == null) ? null : ocspAdditionalData.toJson()).build();

                Intent requestIntent = new Intent();
                requestIntent.putExtra("key_samsung_pass_request",
                    SamsungPassRequest
                        .newBuilder("operation_certificate",
                            CertificateRequest.newBuilder(
                                "certificate_online_verify",
                                onlineVerifyInfo.toJson())
                                .build().toJson(),
                            rpInfo)
                        .build().toJson());
                PassConnector.getInstance().getPass(context).getPassAuthenticate()
                    .samsungPassRequest(requestIntent, new ProcessPass$CertRequestCallback(OpCode.CMP_ONLINE_VERIFY, cmpCallback));
            } else {
                String additionalJson = (ocspAdditionalData == null) ? null : ocspAdditionalData.toJson();
                PassConnector.getInstance().getPass(context).ocspVerify(cmpCallback, x509Encoded, caCode, caDN, additionalJson);
            }
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Each service entry is a colon-separated string: Base64 certificate, Base64 authenticator
     * data, then the authenticator type. An entry without the type gets no authenticator type; one
     * with fewer fields throws ArrayIndexOutOfBoundsException, which the CertificateException
     * handler does not catch. A bad certificate is skipped.
     */
    static List<SCertificate> getCertificate(Context context, CertificateFilter certificateFilter) {
        // An update in progress, a RemoteException, and an empty or null service list all yield a
        // new empty list.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }

        List<String> certificateList;
        try {
            certificateList = PassConnector.getInstance().getPass(context).getCertificates();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "get cert error");
            return new ArrayList<>();
        }

        if (certificateList == null || certificateList.size() == 0) {
            sdkLog.d(TAG, "cert num error");
            return new ArrayList<>();
        }

        List<SCertificate> sCertificateList = new ArrayList<>();
        for (String certInfo : certificateList) {
            // Splitting on ":" gives the fields in order. For example, "A:B" yields two fields and
            // no authenticator type, while "A:B:Face" also sets "Face".
            String[] certInfoList = certInfo.split(":");
            try {
                X509Certificate x509Certificate =
                    (X509Certificate) CertificateFactory
                        .getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(Encoding.Base64.decode(certInfoList[0])));

                byte[] base64AuthenticatorData = Encoding.Base64.decode(certInfoList[1]);

                SCertificate sCertificate = new SCertificate(x509Certificate, base64AuthenticatorData);

                if (certInfoList.length > 2 && certInfoList[2] != null) {
                    sCertificate.setAuthenticatorType(certInfoList[2]);
                }

                sCertificateList.add(sCertificate);

            } catch (CertificateException e) {
                sdkLog.e(TAG, "Certificate exception");
            }
        }

        // Without a filter, every parsed certificate is returned. Otherwise the stages below run
        // in order, DN then CA then authenticator type then validity, and each stage narrows the
        // result of the one before.
        if (certificateFilter == null) {
            return sCertificateList;
        }

        List<SCertificate> certificates = sCertificateList;

        String dn = certificateFilter.getDn();
        if (dn != null) {
            List<SCertificate> dnMatchCerts = new ArrayList<>();

            for (SCertificate sCertificate : sCertificateList) {
                X509Certificate x509Certificate = sCertificate.getCertificate();
                String subjectDN = x509Certificate.getSubjectDN().getName();

                // This is a plain substring test on the subject DN string. A dn of "OU=Test"
                // matches "CN=a,OU=Test,O=b", but letter case must match exactly.
                if (subjectDN.contains(dn)) {
                    dnMatchCerts.add(sCertificate);
                }
            }

            certificates = dnMatchCerts;
        }

        int caType = certificateFilter.getCa();
        // A CA type of 0 turns this stage off. Otherwise the test is a bit mask: a filter of 6
        // (binary 110) keeps a certificate whose CA code is 2, since 6 & 2 = 2 > 0.
        if (caType != 0) {
            List<SCertificate> caMatchCerts = new ArrayList<>();
            for (SCertificate sCertificate : certificates) {
                X509Certificate x509Certificate = sCertificate.getCertificate();
                int caCode = CertificateUtil.getCaCode(x509Certificate);

                if ((caType & caCode) > 0) {
                    caMatchCerts.add(sCertificate);
                }
            }

            certificates = caMatchCerts;
        }

        List<String> authenticatorTypeList = certificateFilter.getAuthenticatorTypeList();
        // A null or empty type list turns this stage off. Otherwise a certificate is kept only if
        // its authenticator type appears in the list.
        if (authenticatorTypeList != null && authenticatorTypeList.size() != 0) {
            List<SCertificate> authenticatorMatchCerts = new ArrayList<>();

            for (SCertificate sCertificate : certificates) {
                if (authenticatorTypeList.contains(sCertificate.getAuthenticatorType())) {
                    authenticatorMatchCerts.add(sCertificate);
                }
            }

            certificates = authenticatorMatchCerts;
        }

        // Checks validity against the current time. The two exceptions caught here are the only
        // checked ones that checkValidity declares.
        if (certificateFilter.getValidityCheck()) {
            List<SCertificate> validityMatchCerts = new ArrayList<>();

            for (SCertificate sCertificate : certificates) {
                try {
                    sCertificate.getCertificate().checkValidity();
                    validityMatchCerts.add(sCertificate);
                } catch (CertificateNotYetValidException | CertificateExpiredException e) {
                    // certificates outside their validity period are skipped
                }
            }

            certificates = validityMatchCerts;
        }

        return certificates;
    }

    /**
     * Returns false during an update, on an encoding failure, or on a RemoteException. The padding
     * bytes go to the service unchanged.
     */
    static boolean deleteCertificate(Context context, X509Certificate certificate, byte[] padding) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        boolean deleteResult = false;
        try {
            byte[] encoded = certificate.getEncoded();
            sdkLog.i(TAG, "certificate.getEncoded():" + encoded.length);
            deleteResult = PassConnector.getInstance().getPass(context).deleteCertificate(encoded, padding);
        } catch (CertificateException e) {
            sdkLog.e(TAG, e.getMessage());
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return deleteResult;
    }

    /**
     * Sends the encoded certificate to the service. Returns null during an update or on any
     * failure, which is only logged.
     */
    static byte[] getRValue(Context context, X509Certificate certificate) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] rValue = null;
        try {
            rValue = PassConnector.getInstance().getPass(context).getRValue(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return rValue;
    }

    /**
     * Any exception, including one from a null args, is caught and ends in a false result, the
     * same result as an update in progress.
     */
    static boolean discardSignPermission(Context context, AuthenticateArgs args) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        boolean result = false;
        try {
            result = PassConnector.getInstance().getPass(context).discardSignPermissionEx( args.toJson() );
        } catch (Exception e) {
            sdkLog.getStackTraceString(e);
        }
        return result;
    }

    /**
     * Signs with the fixed algorithm "SHA256withRSA". The certificate must not be null: only
     * RemoteException and CertificateEncodingException are caught, and both leave the result null.
     */
    static byte[] continuousSign(Context context, byte[] originData, Certificate certificate, AuthenticateArgs args) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] origin = null;
        try {
            origin = PassConnector.getInstance().getPass(context).continuousSign("SHA256withRSA", originData,
                    certificate.getEncoded(), (args == null) ? null : args.toJson());
        } catch (RemoteException e) {
            sdkLog.getStackTraceString(e);
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        }
        return origin;
    }

    /**
     * Always asks about license type 5. Returns false during an update, when the service is not
     * activated, or on a RemoteException.
     */
    static boolean hasPassLicense(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        if (!PassStatus.isActivated(getState(context))) {
            return false;
        }

        boolean hasLicense = false;
        try {
            hasLicense = PassConnector.getInstance().getPass(context).hasPassLicense(5);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
            sdkLog.e(TAG, "remote exception");
        }
        return hasLicense;
    }

    /**
     * During an update the call is deferred. When the service is not activated, the listener is
     * called synchronously with 191 and the service is never contacted. A RemoteException is only
     * logged, and the listener is not called from here.
     */
    static void activateLicense(final Context context, final int licenseType, final ActivateLicenseListener listener) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    activateLicense(context, licenseType, listener);
                }
            });
            return;
        }

        if (!PassStatus.isActivated(getState(context))) {
            listener.onFinished(191);
            return;
        }

        ActivateLicenseCallback licenseCallback = new ActivateLicenseCallback(context, licenseType, listener);
        try {
            PassConnector.getInstance().getPass(context).activateLicense(licenseType, licenseCallback);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Reads the "LatestSubjectDN" auxiliary string from the service. Returns null during an update
     * or when any exception is caught.
     */
    static String getLatestSubjectDN(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        String subjectDN = null;

        try {
            subjectDN = PassConnector.getInstance().getPass(context).getStringAux("LatestSubjectDN");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }

        return subjectDN;
    }

    /**
     * Reads the "LibDigests" auxiliary string, which by its name holds JSON. Returns null during
     * an update or on any exception.
     */
    static String getLibDigests(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        String digestJson = null;

        try {
            digestJson = PassConnector.getInstance().getPass(context).getStringAux("LibDigests");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }

        return digestJson;
    }

    /**
     * During an update the call is deferred. args must not be null, because only RemoteException
     * is caught around args.toJson().
     */
    static void openDSVInputView(final Context context, DSVRawDataListener listener, final AuthenticateArgs args) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new UpdateListener() {
                @Override
                public void onFinished() {
                    openDSVInputView(context, listener, args);
                }
            });
            return;
        }

        DSVRawDataCallback dsvRawDataCallback = new DSVRawDataCallback(context, listener);
        try {
            PassConnector.getInstance().getPass(context).openDSVInputView(dsvRawDataCallback, args.toJson(), null);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 0xff (255) is returned both during an update and on a RemoteException. Otherwise the
     * service's own result is returned.
     */
    static int initDSV(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return 0xff;
        }

        try {
            return PassConnector.getInstance().getPass(context).initDSV();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return 0xff;
    }

    /**
     * Builds the RpInfo for the V40000 requests from the app id and version in the stored prepare
     * args, plus this app's package name. Returns null when no pair is stored for mCallingUid or
     * the args cannot be parsed, and each caller then stops.
     */
    private static RpInfo getRpInfo(Context context) {
        Pair<String, String> prepareResult = getSamsungPassResponseJson(mCallingUid);
        if (prepareResult == null) {
            sdkLog.e(TAG, "getRpInfo - the response of prepare is null!");
            return null;
        }

        AuthenticateArgs prepareArgs;
        try {
             prepareArgs = AuthenticateArgs.fromJson(prepareResult.second);
        } catch (Exception e) {
            sdkLog.e(TAG, "getRpInfo - Json fail");
            e.printStackTrace();
            return null;
        }

        RpInfo rpInfo = RpInfo.newBuilder(prepareArgs.getAppId(), prepareArgs.getAppVer(), context.getPackageName()).build();
        return rpInfo;
    }

}
