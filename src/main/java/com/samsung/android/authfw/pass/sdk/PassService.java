package com.samsung.android.authfw.pass.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.SimpleLogInAuthArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs;
import com.samsung.android.authfw.pass.common.args.TidAppAuthArgs;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.listener.PassUpdateCompleteListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.TidAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Static entry point for the SDK. Each method checks its arguments, and some check the framework
 * version, before forwarding to ProcessPass with an operation code. Methods that take a listener
 * report results through it rather than by return value.
 */
public class PassService {
	
	// LOGGING
	private static final String TAG = "PassService";
	
	// instance
	private static PassService INSTANCE = null;
	private static WeakReference<Context> mContext;

	/**
	 * Instance constructor
	 */
	public static PassService getInstance(final Context context) {

		// A null context is rejected before the weak reference is replaced, so a bad call never
		// clears the context held from an earlier call.
		Preconditions.checkArgument(context != null, "context is invalid");
		// Every call replaces the shared context, even when the instance already exists, so all
		// methods use whichever context was passed most recently. Because the reference is weak,
		// mContext.get() can return null once that context is collected, and every later method
		// then hands null to ProcessPass.
		mContext = new WeakReference<>(context);

		// The single instance is created lazily without synchronization, so two threads calling
		// this at the same time on first use can each construct one; only the last assignment is
		// kept.
		if (INSTANCE == null) {
			INSTANCE = new PassService();
		}
		return INSTANCE;
	}
	
	/**
	 * @param activity Parent activity to handle update of Samsung Pass
	 */
	public static void updateSamsungPass(Activity activity) {
		
		sdkLog.i(TAG, "USP");
		Preconditions.checkArgument(activity != null, "activity is invalid");

		try {
			Intent it = new Intent();
			// Opens the store product page for the Samsung Pass package; the "type" extra is
			// passed through unchanged.
			it.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.samsungpass"));
			it.putExtra("type", "cover");
			// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API level 12, so older releases get
			// the same flags without it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}else{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			// Any failure to start the activity, such as no app handling the URI, is caught and
			// only logged, so callers get no signal that the update page did not open.
			activity.startActivity(it);	
		} catch (Exception e) {
			sdkLog.e(TAG, "Exception : " + e.getMessage());
		}
	}
	
	/**
	 * Initialize the Pass SDK.
	 */
	public void initialize() throws PassUnsupportedException {
		
		sdkLog.i(TAG, "INIT");
		ProcessPass.initialize(mContext.get());
	}
	
	/**
	 * Check whether the Samsung Pass is available or not.
	 * @return State : @see com.samsung.android.authfw.pass.sdk.PassStatus
	 */
	public int getState() {
		
		sdkLog.i(TAG, "GS");
		return PassStatus.getStatus(ProcessPass.getState(mContext.get()));
	}
	
	/**
	 * Get Version.
	 * @return Version
	 */
	public int getVersion() {
		
		sdkLog.i(TAG, "GV");
		return ProcessPass.getVersion(mContext.get());
	}
	
	/**
	 * Check Pass license.
	 */
	@Deprecated
	public boolean hasPassLicense() {
		
		sdkLog.i(TAG, "HPL");
		return ProcessPass.hasPassLicense(mContext.get());
	}
	
	/**
	 * Try to activate the license.
	 * @param listener result callback : @see com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener
	 */
	@Deprecated
	public void activateLicense(final ActivateLicenseListener listener) {
		
		sdkLog.i(TAG, "AL");
		Preconditions.checkArgument(listener != null, "ActivateLicenseListener is invalid");

		// The fixed value 5 is forwarded unchanged to ProcessPass.
		ProcessPass.activateLicense(mContext.get(), 5, listener);
	}

	/**
	 * Check if the given authenticator is supported in the device
	 * @param authenticatorType
	 * @return boolean : True - supported / False - not supported
	 */
	public boolean isSupportedAuthenticator(final String authenticatorType) {
		
		sdkLog.i(TAG, "ISA");
		// Only known authenticator names are accepted, so an unknown name throws here instead of
		// returning false.
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

		return ProcessPass.getSupportedAuthenticators(mContext.get()).contains(authenticatorType);
	}
	
	/**
	 * Get list of supported authenticators
	 * @return List(String) : Returns the list of supported authenticators on the device.	
	 */
	public List<String> getSupportedAuthenticators() {
		
		sdkLog.i(TAG, "GSA");
		return ProcessPass.getSupportedAuthenticators(mContext.get());
	}

	/**
	 * Check if the given authenticator is enabled in the device
	 * @param authenticatorType
	 * @return boolean : True - enabled / False - not enabled
	 */
	public boolean isEnabledAuthenticator(final String authenticatorType) {
		
		sdkLog.i(TAG, "IEA");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

		return ProcessPass.getEnabledAuthenticators(mContext.get()).contains(authenticatorType);
	}

	/**
	 * Get list of enabled authenticators
	 * @return List(String) : Returns the list of enabled authenticators on the device
	 */
	public List<String> getEnabledAuthenticators() {
		
		sdkLog.i(TAG, "ESA");
		return ProcessPass.getEnabledAuthenticators(mContext.get());
	}

	/**
	 * Try to register the given authenticator.
	 * 
	 * @param authenticatorType
	 */
	public void registerAuthenticator(final String authenticatorType) {
		
		sdkLog.i(TAG, "RA");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

		ProcessPass.registerAuthenticator(mContext.get(), authenticatorType);
	}

	/**
	 * Try to register the given authenticator. Falls back to registerAuthenticator(String) when no SAC data is given.
	 * 
	 * @param authenticatorType
	 * @param sacData
	 */
	public void registerAuthenticator(final String authenticatorType, final byte[] sacData) {

		sdkLog.i(TAG, "RA with SAC");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");

		// Null and zero-length SAC data are both treated as absent and routed to the plain
		// registration overload.
		if (sacData == null || sacData.length == 0) {
			sdkLog.i(TAG, "Fallback to RA");
			registerAuthenticator(authenticatorType);
		}
		else {
			ProcessPass.registerAuthenticator(mContext.get(), authenticatorType, sacData);
		}
	}

	/**
	 * Confirm Samsung Account
	 * @param listener result callback : @see com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener
	 */
	public void confirmSamsungAccount(final SAConfirmListener listener) {

		sdkLog.i(TAG, "CSA");
		Preconditions.checkArgument(listener != null, "SAConfirmListener is invalid");
		
		ProcessPass.confirmSamsungAccount(mContext.get(), listener);
	}

	/**
	 * Get challenge for authentication
	 * @return challenge data
	 */
	public byte[] getChallenge() {
		
		sdkLog.i(TAG, "GC");
		return ProcessPass.generateChallenge(mContext.get());
	}

	/**
	 * Prepare for bind.
	 * @param args input argument for bind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener
	 */
	public void prepareForBind(final AuthenticateArgs args, final PrepareForBindListener listener) {

		// The log line dereferences args before the null check below runs, so a null args fails
		// here with a NullPointerException rather than the IllegalArgument-style precondition
		// message. Keep that order in mind when moving either line.
		sdkLog.i(TAG, "SB[32]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "PrepareForBindListener is invalid");

		// Operation codes: 32 is prepare for bind and 33 is bind with a pin block. Prepare calls
		// send the args as JSON and no binary data, while pin block calls send no JSON.
		ProcessPass.svcAuthOperation(mContext.get(), 32, listener, args.toJson(), null);
	}

	/**
	 * Bind with the given pin block.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.BindListener
	 * @param pinBlock pinBlock data
	 */
	public void bind(final BindListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SB[33]");
		Preconditions.checkArgument(listener != null, "BindListener is invalid");
		// Only the pin block length is logged, "l" followed by the length, or "ln" when it is
		// null, so its contents never reach the log.
		sdkLog.i(TAG, pinBlock == null ? "ln" : "l" + pinBlock.length);

		ProcessPass.svcAuthOperation(mContext.get(), 33, listener, null, pinBlock);
	}

	/**
	 * Bind according to the authenticatorType specified in {@code args}.
	 * @param args input argument for bind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.BindListener
	 */
	public void bind(final AuthenticateArgs args, final BindListener listener) {

		// As in the other args overloads, args is dereferenced by this log line before its null
		// check.
		sdkLog.i(TAG, "SB[39]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "BindListener is invalid");

		// Frameworks older than V20004 do not handle code 39. The listener is told 255 right away
		// and nothing is sent to the framework.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20004)) {
			sdkLog.w(TAG, "fw not support api - need update");
			// 255 is the result code every version-gated method here reports when the framework
			// needs an update.
			listener.onFinished(255, null);
			return;
		}

		ProcessPass.svcAuthOperation(mContext.get(), 39, listener, args.toJson(), null);
	}

	/**
	 * Prepare for authenticate with a given authenticator
	 * @param args input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener
	 */
	public void prepareForAuthenticate(final AuthenticateArgs args, 
			final PrepareForAuthenticateListener listener) {

		// Code 34 is prepare for authenticate. Args is used in the log line before it is checked.
		sdkLog.i(TAG, "SA[34]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

		ProcessPass.svcAuthOperation(mContext.get(), 34, listener, args.toJson(), null);
	}

	/**
	 * Authenticate with the given pin block.
	 * @param authenticatorType (AuthenticatorType)
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener
	 * @param pinBlock pinBlock data
	 */
	public void authenticate(final String authenticatorType, 
			final AuthenticateListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SA[35]");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
		Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");
		sdkLog.i(TAG, authenticatorType + " : " + (pinBlock == null ? "ln" : "l" + pinBlock.length));

		// The authenticator type is stored before the operation is dispatched, so the operation
		// sees the type for this call. Keep this order.
		ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
		ProcessPass.svcAuthOperation(mContext.get(), 35, listener, null, pinBlock);
	}

	/**
	 * Authenticate with the given pin block, for a CMP signature.
	 * @param authenticatorType (AuthenticatorType)
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener
	 * @param pinBlock pinBlock data
	 */
	public void authenticateCmpSignature(final String authenticatorType, 
			final AuthenticateListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SA[38]");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
		Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");
		sdkLog.i(TAG, authenticatorType + " : " + (pinBlock == null ? "ln" : "l" + pinBlock.length));

		ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
		// Code 38 works like code 35 but is used for the CMP-signature flow.
		ProcessPass.svcAuthOperation(mContext.get(), 38, listener, null, pinBlock);
	}

	/**
	 * Verify credentials for the authenticator specified via {@code args},
	 * using input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param args
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener
	 */
	public void authenticate(final AuthenticateArgs args, final AuthenticateListener listener) {

		sdkLog.i(TAG, "SA[40]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

		// Code 40 needs framework V20004 or later; older versions get 255 through the listener.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20004)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		ProcessPass.svcAuthOperation(mContext.get(), 40, listener, args.toJson(), null);
	}

	/**
	 * Prepare for unbind with a given authenticator
	 * @param args input argument for unbind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener
	 */
	public void prepareForUnbind(final AuthenticateArgs args, 
			final PrepareForUnbindListener listener) {

		// Code 36 is prepare for unbind and code 37 is unbind with a pin block. Args is
		// dereferenced in this log line before its null check.
		sdkLog.i(TAG, "SU[36]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "PrepareForUnbindListener is invalid");

		ProcessPass.svcAuthOperation(mContext.get(), 36, listener, args.toJson(), null);
	}

	/**
	 * Unbind with the given pin block.
	 * @param listener Result callback. : @see com.samsung.android.authfw.pass.sdk.listener.UnbindListener
	 * @param pinBlock pinBlock data
	 */
	public void unbind(final UnbindListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SU[37]");
		Preconditions.checkArgument(listener != null, "UnbindListener is invalid");
		sdkLog.i(TAG, pinBlock == null ? "ln" : "l" + pinBlock.length);

		ProcessPass.svcAuthOperation(mContext.get(), 37, listener, null, pinBlock);
	}

	/**
	 * Remove credentials for the authenticator specified via {@code args},
	 * using input argument for unbind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param args
	 * @param listener Result callback. : @see com.samsung.android.authfw.pass.sdk.listener.UnbindListener
	 */
	public void unbind(final AuthenticateArgs args, final UnbindListener listener) {

		sdkLog.i(TAG, "SU[41]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

		// Code 41 needs framework V20004 or later.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20004)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		ProcessPass.svcAuthOperation(mContext.get(), 41, listener, args.toJson(), null);
	}

	/**
	 * Transaction for Simple Login
	 * @param args input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener
	 */
	public void simpleLogInTransaction(final SimpleLogInTransactionArgs args, final SimpleLogInTransactionListener listener) {

		sdkLog.i(TAG, "AC[4098]");
		Preconditions.checkArgument(args != null, "SimpleLogInTransactionArgs is invalid");
		Preconditions.checkArgument(listener != null, "SimpleLogInTransactionListener is invalid");

		// Simple login needs V20002. This listener's failure callback takes two extra values,
		// given here as 0 and 0L.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20002)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, 0, 0L);
			return;
		}

		ProcessPass.svcAuthOperation(mContext.get(), 4098, listener, args.toJson(), null);
	}

	/**
	 * Authentication for Simple Login
	 * @param args input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.SimpleLogInAuthArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener
	 */
	public void simpleLogInAuthenticate(final SimpleLogInAuthArgs args, final SimpleLogInListener listener) {

		sdkLog.i(TAG, "AC[4099]");
		Preconditions.checkArgument(args != null, "SimpleLogInAuthArgs is invalid");
		Preconditions.checkArgument(listener != null, "SimpleLogInListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20002)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		// The wrapped data takes the place of a pin block: only its length is logged, and it is
		// sent as the binary payload next to the JSON.
		sdkLog.i(TAG, args.getAuthenticator() + " : " + (args.getWrappedData() == null ? "ln" : "l" + args.getWrappedData().length));
		ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
		ProcessPass.svcAuthOperation(mContext.get(), 4099, listener, args.toJson(), args.getWrappedData());
	}

	/**
	 * Prepare for Tid app authentication
	 * @param args input data for prepare operation: @see com.samsung.android.authfw.pass.common.args.TidAppAuthArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener
	 */
	public void prepareForTidAppAuth(final TidAppAuthArgs args, 
			final PrepareForAuthenticateListener listener) {

		sdkLog.i(TAG, "TID[8226]");
		Preconditions.checkArgument(args != null, "TidAppAuthArgs is invalid");
		Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

		// TID operations 8226 and 8227 need V20009. The prepare listener's failure callback takes
		// only the result code.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20009)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255);
			return;
		}

		ProcessPass.svcAuthOperation(mContext.get(), 8226, listener, args.toJson(), null);
	}

	/**
	 * Authentication for Tid Service
	 * @param args input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.TidAppAuthArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.TidAuthListener
	 * @param pinBlock pinBlock data
	 */
	public void tidAppAuthenticate(final TidAppAuthArgs args, final TidAuthListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "TID[8227]");
		Preconditions.checkArgument(args != null, "TidAppAuthArgs is invalid");
		Preconditions.checkArgument(listener != null, "TidAuthListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20009)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		sdkLog.i(TAG, args.getAuthenticator() + " : " + (pinBlock == null ? "ln" : "l" + pinBlock.length));
		// The authenticator is taken from args rather than passed separately, and it is stored
		// before dispatch, as in the other pin block calls.
		ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
		ProcessPass.svcAuthOperation(mContext.get(), 8227, listener, args.toJson(), pinBlock);
	}

	/**
	 * Prepare for bind on a channel.
	 * @param channelId channel ID
	 * @param channelSecret channel Secret
	 * @param args input argument for bind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener
	 */
	public void prepareForBind(final String channelId,
			final String channelSecret,
			final AuthenticateArgs args, 
			final PrepareForBindListener listener) {

		// Channel prepare for bind, code 12288. Channel id and secret must be non-empty. Args is
		// dereferenced in this log line before any check.
		sdkLog.i(TAG, "SB[12288]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "BindListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20010)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255);
			return;
		}

		// Channel id, secret and args are wrapped into one JSON payload for the framework.
		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, args).build();

		ProcessPass.svcAuthOperation(mContext.get(), 12288, listener, ca.toJson(), null);
	}

	/**
	 * Bind on a channel with the given pin block.
	 * @param channelId channel ID
	 * @param channelSecret channel Secret
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.BindListener
	 * @param pinBlock pinBlock data
	 */
	public void bind(final String channelId, final String channelSecret, final BindListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SB[12289]");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(listener != null, "BindListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20010)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		// Pin block steps build the channel wrapper with null args, so only the channel id and
		// secret travel as JSON next to the pin block.
		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, null).build();
		sdkLog.i(TAG, pinBlock == null ? "ln" : "l" + pinBlock.length);

		ProcessPass.svcAuthOperation(mContext.get(), 12289, listener, ca.toJson(), pinBlock);
	}

	/**
	 * Bind on a channel according to the authenticatorType specified in {@code args}.
	 * @param channelId
	 * @param channelSecret
	 * @param args input argument for bind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.BindListener
	 */
	public void bind(final String channelId,
			final String channelSecret,
			final AuthenticateArgs args, 
			final BindListener listener) {

		sdkLog.i(TAG, "SB[12294]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "BindListener is invalid");

		// The args-based channel operations 12294, 12295 and 12296 need V40000, while the pin
		// block channel operations need V20010.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V40000)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, args).build();

		ProcessPass.svcAuthOperation(mContext.get(), 12294, listener, ca.toJson(), null);
	}

	/**
	 * Prepare for authenticate on a channel with a given authenticator
	 * @param channelId channel ID
	 * @param channelSecret channel Secret
	 * @param args input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener
	 */
	public void prepareForAuthenticate(final String channelId,
			final String channelSecret,
			final AuthenticateArgs args, 
			final PrepareForAuthenticateListener listener) {

		// Channel prepare for authenticate, code 12290, needs V20010.
		sdkLog.i(TAG, "SA[12290]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20010)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255);
			return;
		}

		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, args).build();

		ProcessPass.svcAuthOperation(mContext.get(), 12290, listener, ca.toJson(), null);
	}

	/**
	 * Authenticate on a channel with the given pin block.
	 * @param channelId channel ID
	 * @param channelSecret channel Secret
	 * @param authenticatorType (AuthenticatorType)
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener
	 * @param pinBlock pinBlock data
	 */
	public void authenticate(final String channelId, final String channelSecret,
			final String authenticatorType, final AuthenticateListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SA[12291]");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
		Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20010)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		sdkLog.i(TAG, authenticatorType + " : " + (pinBlock == null ? "ln" : "l" + pinBlock.length));
		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, null).build();

		// The type is stored before dispatching code 12291, as in the non-channel authenticate.
		ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
		ProcessPass.svcAuthOperation(mContext.get(), 12291, listener, ca.toJson(), pinBlock);
	}

	/**
	 * Verify credentials for the authenticator specified via {@code args},
	 * using input argument for authenticate: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param channelId
	 * @param channelSecret
	 * @param authenticatorType (AuthenticatorType)
	 * @param args
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener
	 */
	public void authenticate(final String channelId, final String channelSecret,
			final String authenticatorType, 
			final AuthenticateArgs args, final AuthenticateListener listener) {

		sdkLog.i(TAG, "SA[12295]");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V40000)) {
			sdkLog.w(TAG, "authenticate - fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		// Here the authenticator type is both checked separately and stored, while args travel
		// inside the channel JSON.
		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, args).build();

		ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
		ProcessPass.svcAuthOperation(mContext.get(), 12295, listener, ca.toJson(), null);
	}

	/**
	 * Prepare for unbind on a channel with a given authenticator
	 * @param channelId channel ID
	 * @param channelSecret channel Secret
	 * @param args input argument for unbind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener
	 */
	public void prepareForUnbind(final String channelId,
			final String channelSecret, 
			final AuthenticateArgs args, 
			final PrepareForUnbindListener listener) {

		// Channel prepare for unbind, code 12292. Args is dereferenced in this log line before its
		// null check.
		sdkLog.i(TAG, "SU[12292]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "PrepareForUnbindListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20010)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255);
			return;
		}

		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, args).build();

		ProcessPass.svcAuthOperation(mContext.get(), 12292, listener, ca.toJson(), null);
	}

	/**
	 * Unbind on a channel with the given pin block.
	 * @param channelId channel ID
	 * @param channelSecret channel Secret
	 * @param listener Result callback. : @see com.samsung.android.authfw.pass.sdk.listener.UnbindListener
	 * @param pinBlock pinBlock data
	 */
	public void unbind(final String channelId,
			final String channelSecret, 
			final UnbindListener listener, final byte[] pinBlock) {

		sdkLog.i(TAG, "SU[12293]");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20010)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		// Code 12293 sends only the channel id and secret as JSON, with the pin block as the
		// binary payload.
		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, null).build();
		sdkLog.i(TAG, pinBlock == null ? "ln" : "l" + pinBlock.length);

		ProcessPass.svcAuthOperation(mContext.get(), 12293, listener, ca.toJson(), pinBlock);
	}

	/**
	 * Remove credentials for the authenticator specified via {@code args},
	 * using input argument for unbind: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @param channelId
	 * @param channelSecret
	 * @param args
	 * @param listener Result callback. : @see com.samsung.android.authfw.pass.sdk.listener.UnbindListener
	 */
	public void unbind(final String channelId,
			final String channelSecret,
			final AuthenticateArgs args, final UnbindListener listener) {
		// This log line does not touch args, so a null args reaches its precondition here.
		sdkLog.i(TAG, "SU[12296]");

		Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V40000)) {
			sdkLog.w(TAG, "unbind - fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		ChannelAuthenticateArgs ca = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, args).build();

		ProcessPass.svcAuthOperation(mContext.get(), 12296, listener, ca.toJson(), null);
	}

	/**
	 * Get signature for given input
	 * @param input data to sign
	 * @return Signed signature
	 * @throws SignatureException
	 */
	public byte[] sign(final byte[] input) throws SignatureException {

		sdkLog.i(TAG, "SI");
		// Empty input is rejected as well as null. The overload with args passes them on, and this
		// one passes null.
		Preconditions.checkArgument(input != null && input.length != 0, "input is invalid");

		return ProcessPass.sign(mContext.get(), input, null);
	}

	/**
	 * Get signature for given input, using the data in AuthenticateArgs.
	 * @param input input need to sign
	 * @param args input data for authenticate: @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @return Signed signature
	 * @throws SignatureException
	 */
	public byte[] sign(final byte[] input, AuthenticateArgs args) throws SignatureException {
		sdkLog.i(TAG, "SI-A");
		Preconditions.checkArgument(input != null && input.length != 0, "input is invalid");

		return ProcessPass.sign(mContext.get(), input, args);
	}

	/**
	 * Issue certificate
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener
	 * @param alias
	 * @param subjectDN
	 * @param validDate
	 * @param keyBitSize
	 * @param caAddress
	 */
	public void issueCertificate(final CmpIssueCertListener listener,
								 final String alias,
								 final String subjectDN,
								 final String validDate,
								 final int keyBitSize,
								 final String caAddress) {

		sdkLog.i(TAG, "ICERT");
		Preconditions.checkArgument(listener != null, "CmpIssueCertListener is invalid");
		// Alias, subject DN and CA address must be non-empty. The precondition messages name other
		// fields and do not match what is checked. validDate is passed on without a check.
		Preconditions.checkArgument(alias != null && alias.length() != 0, "algorithm is invalid");
		Preconditions.checkArgument(subjectDN != null && subjectDN.length() != 0, "refNumber is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

		// A null magic key picks the variant without a magic code; the -M overloads require a
		// non-empty one.
		ProcessPass.issueCertificate(mContext.get(), listener, alias, subjectDN, validDate, keyBitSize, caAddress, null);
	}

	/**
	 * Issue certificate with magic code.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener
	 * @param alias
	 * @param subjectDN
	 * @param validDate
	 * @param keyBitSize
	 * @param caAddress
	 * @param magicKey
	 */
	public void issueCertificate(final CmpIssueCertListener listener,
								 final String alias,
								 final String subjectDN,
								 final String validDate,
								 final int keyBitSize,
								 final String caAddress,
								 final byte[] magicKey) {

		sdkLog.i(TAG, "ICERT-M");
		Preconditions.checkArgument(listener != null, "CmpIssueCertListener is invalid");
		Preconditions.checkArgument(alias != null && alias.length() != 0, "algorithm is invalid");
		Preconditions.checkArgument(subjectDN != null && subjectDN.length() != 0, "refNumber is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
		Preconditions.checkArgument(magicKey != null && magicKey.length != 0, "magicCode is invalid");

		ProcessPass.issueCertificate(mContext.get(), listener, alias, subjectDN, validDate, keyBitSize, caAddress, magicKey);
	}

	/**
	 * Reissue certificate
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener
	 * @param alias
	 * @param subjectDN
	 * @param validDate
	 * @param keyBitSize
	 * @param caAddress
	 */
	public void reissueCertificate(final CmpReissueCertListener listener,
								   final String alias,
								   final String subjectDN,
								   final String validDate,
								   final int keyBitSize,
								   final String caAddress) {

		sdkLog.i(TAG, "RICERT");
		Preconditions.checkArgument(listener != null, "CmpReissueCertListener is invalid");
		Preconditions.checkArgument(alias != null && alias.length() != 0, "algorithm is invalid");
		Preconditions.checkArgument(subjectDN != null && subjectDN.length() != 0, "refNumber is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

		ProcessPass.reissueCertificate(mContext.get(), listener, alias, subjectDN, validDate, keyBitSize, caAddress, null);
	}

	/**
	 * Reissue certificate with magic code.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener
	 * @param alias
	 * @param subjectDN
	 * @param validDate
	 * @param keyBitSize
	 * @param caAddress
	 * @param magicKey
	 */
	public void reissueCertificate(final CmpReissueCertListener listener,
								   final String alias,
								   final String subjectDN,
								   final String validDate,
								   final int keyBitSize,
								   final String caAddress,
								   final byte[] magicKey) {

		sdkLog.i(TAG, "RICERT-M");
		Preconditions.checkArgument(listener != null, "CmpReissueCertListener is invalid");
		Preconditions.checkArgument(alias != null && alias.length() != 0, "algorithm is invalid");
		Preconditions.checkArgument(subjectDN != null && subjectDN.length() != 0, "refNumber is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
		Preconditions.checkArgument(magicKey != null && magicKey.length != 0, "magicCode is invalid");

		ProcessPass.reissueCertificate(mContext.get(), listener, alias, subjectDN, validDate, keyBitSize, caAddress, magicKey);
	}

	/**
	 * Sends requests to revoke existing certificate.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener
	 * @param certificate
	 * @param reason
	 * @param caAddress
	 */
	public void revokeCertificate(final CmpRevokeCertListener listener,
								  final X509Certificate certificate,
								  final int reason,
								  final String caAddress) {

		sdkLog.i(TAG, "RVCERT-N");
		Preconditions.checkArgument(listener != null, "CmpRevokeCertListener is invalid");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

		// The revocation reason is passed on as given, with no range check.
		ProcessPass.revokeCertificate(mContext.get(), listener, certificate, reason, caAddress, null);
	}

	/**
	 * Sends requests to revoke existing certificate with magic code.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener
	 * @param certificate
	 * @param reason
	 * @param caAddress
	 * @param magicKey
	 */
	public void revokeCertificate(final CmpRevokeCertListener listener,
								  final X509Certificate certificate,
								  final int reason,
								  final String caAddress,
								  final byte[] magicKey) {

		sdkLog.i(TAG, "RVCERT-NM");
		Preconditions.checkArgument(listener != null, "CmpRevokeCertListener is invalid");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
		Preconditions.checkArgument(magicKey != null && magicKey.length != 0, "magicCode is invalid");

		ProcessPass.revokeCertificate(mContext.get(), listener, certificate, reason, caAddress, magicKey);

	}

	/**
	 * Sends requests to update existing certificate.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener
	 * @param dn
	 * @param certificate
	 * @param caAddress
	 */
	public void updateCertificate(final CmpUpdateCertListener listener,
								  final String dn,
								  final X509Certificate certificate,
								  final String caAddress) {

		sdkLog.i(TAG, "UCERT");
		Preconditions.checkArgument(listener != null, "CmpUpdateCertListener is invalid");
		// dn must be non-empty, even though the message names another field.
		Preconditions.checkArgument(dn != null && dn.length() != 0, "algorithm is invalid");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

		ProcessPass.updateCertificate(mContext.get(), listener, dn, certificate, caAddress, null);
	}

	/**
	 * Sends requests to update existing certificate with magic code.
	 * @param listener result callback. : @see com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener
	 * @param dn
	 * @param certificate
	 * @param caAddress
	 * @param magicKey
	 */
	public void updateCertificate(final CmpUpdateCertListener listener,
								  final String dn,
								  final X509Certificate certificate,
								  final String caAddress,
								  final byte[] magicKey) {

		sdkLog.i(TAG, "UCERT-M");
		Preconditions.checkArgument(listener != null, "CmpUpdateCertListener is invalid");
		Preconditions.checkArgument(dn != null && dn.length() != 0, "algorithm is invalid");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");
		Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
		Preconditions.checkArgument(magicKey != null && magicKey.length != 0, "magicCode is invalid");

		ProcessPass.updateCertificate(mContext.get(), listener, dn, certificate, caAddress, magicKey);
	}

	/**
	 * To get P7 format signature directly, using user input certificate
	 * @param data
	 * @param certificate
	 * @return P7 signature.
	 */
	public byte[] p7Sign(final byte[] data, final X509Certificate certificate) {

		sdkLog.i(TAG, "P7S-C");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");

		// The certificate overloads pass a null authenticator, and the authenticator overload
		// passes a null certificate. ProcessPass gets exactly one of the two. data is not checked
		// here.
		return ProcessPass.p7Sign(mContext.get(), data, certificate, null, false);
	}

	/**
	 * To get P7 format signature directly, using user input certificate
	 * @param data
	 * @param certificate
	 * @param isDetached
	 * @return P7 signature, detached if requested.
	 */
	public byte[] p7Sign(final byte[] data, final X509Certificate certificate, boolean isDetached) {

		sdkLog.i(TAG, "P7S-D");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");

		return ProcessPass.p7Sign(mContext.get(), data, certificate, null, isDetached);
	}

	/**
	 * To get P7 format signature directly, using the given authenticator.
	 * @param data
	 * @param authenticator		(AuthenticatorType)
	 * @return P7 signature.
	 */
	public byte[] p7Sign(final byte[] data, final String authenticator) {

		sdkLog.i(TAG, "P7S-A");
		Preconditions.checkArgument(authenticator != null, "authenticator is invalid");

		// Only null is rejected; the name is not checked against AuthenticatorType.
		return ProcessPass.p7Sign(mContext.get(), data, null, authenticator, false);
	}

	/**
	 * Get signature for continuousSign, using the data in AuthenticateArgs
	 * @param data
	 * @param certificate
	 * @param args authenticate
	 * @return P7 signature.
	 */
	public byte[] continuousSign(final byte[] data, final X509Certificate certificate, 
								 final AuthenticateArgs args) {

		sdkLog.i(TAG, "CSI");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");

		return ProcessPass.continuousSign(mContext.get(), data, certificate, args);
	}

	/**
	 * Verify P7 signature
	 * @param p7SignedData
	 * @return verification result
	 */
	public byte[] p7Verify(final byte[] p7SignedData) {

		sdkLog.i(TAG, "P7V");
		Preconditions.checkArgument(p7SignedData != null, "p7SignedData is invalid");

		// A null detached content selects attached-signature verification.
		return ProcessPass.p7Verify(mContext.get(), p7SignedData, null);
	}

	/**
	 * Verify P7 detached signature
	 * @param p7SignedData
	 * @return verification result
	 */
	public byte[] p7Verify(final byte[] p7SignedData, final byte[] signedData) {

		sdkLog.i(TAG, "P7V");
		Preconditions.checkArgument(p7SignedData != null, "p7SignedData is invalid");

		return ProcessPass.p7Verify(mContext.get(), p7SignedData, signedData);
	}

	/**
	 * Verify P7 signature using OCSP 
	 * @param listener result callback : @see com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener
	 * @param p7SignedData p7 signature data
	 * @param redId ReferenceID
	 * @param ocspAddress address point for ocsp verification
	 * @param additionalData additional data for ocsp verification
	 */
	public void ocspVerify(final CmpOcspVerifyListener listener, 
							final byte[] p7SignedData, 
							final int redId, 
							final String ocspAddress, 
							final OcspAdditionalData additionalData) {

		sdkLog.i(TAG, "OV");
		Preconditions.checkArgument(listener != null, "CmpOcspVerifyListener is invalid");
		// p7SignedData and ocspAddress must be non-empty; redId and additionalData are passed on
		// without checks.
		Preconditions.checkArgument(p7SignedData != null && p7SignedData.length != 0, "p7SignedData is invalid");
		Preconditions.checkArgument(ocspAddress != null && ocspAddress.length() != 0, "ocspAddress is invalid");

		ProcessPass.ocspVerify(mContext.get(), listener, p7SignedData, redId, ocspAddress, additionalData);
	}

	/**
	 * Get list of the Certificates
	 * @param filter This class can be used to filter a set of considered Certificates
	 * @return List<SCertificate>
	 */
	public List<SCertificate> getCertificate(CertificateUtil.CertificateFilter filter) {

		sdkLog.i(TAG, "GCERT");
		return ProcessPass.getCertificate(mContext.get(), filter);
	}

	/**
	 * Remove given Certificate.
	 * @param certificate
	 * @return true if delete certificate is success otherwise return false.
	 */
	public boolean deleteCertificate(final X509Certificate certificate) {

		sdkLog.i(TAG, "DCERT");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");

		return ProcessPass.deleteCertificate(mContext.get(), certificate, null);
	}

	/**
	 * Remove given Certificate with magic code.
	 * @param certificate
	 * @param magicKey
	 * @return true if delete certificate is success otherwise return false.
	 */
	public boolean deleteCertificate(final X509Certificate certificate, final byte[] magicKey) {

		sdkLog.i(TAG, "DCERT-M");
		Preconditions.checkArgument(certificate != null, "certificate is invalid");
		// Unlike the CMP -M methods, an empty magic key is accepted here; only null is rejected.
		Preconditions.checkArgument(magicKey != null, "magicCode is invalid");

		return ProcessPass.deleteCertificate(mContext.get(), certificate, magicKey);
	}

	/**
	 * Extract RValue
	 * @param signature certificate
	 * @return RValue
	 */
	public byte[] getRValue(X509Certificate signature) {

		sdkLog.i(TAG, "GRV");
		Preconditions.checkArgument(signature != null, "certificate is invalid");

		return ProcessPass.getRValue(mContext.get(), signature);
	}

	/**
	 * No longer supported: only logs a warning.
	 * Please use <code>boolean discardSignPermission(AuthenticateArgs args)</code> API instead.
	 * @return false always
	 */
	public boolean discardSignPermission() {

		sdkLog.w(TAG, "discardSignPermission() is deprecated. Please use 'boolean discardSignPermission(AuthenticateArgs)' API instead.");
		// Always returns false without touching the framework.
		return false;
	}

	/**
	 * Discard user authentication permission, so the user need to authenticate again after this API call. 
	 * @param args : @see com.samsung.android.authfw.pass.common.args.AuthenticateArgs
	 * @return true if discardSignPermission success, otherwise failed.
	 */
	public boolean discardSignPermission(AuthenticateArgs args) {

		sdkLog.i(TAG, "DSP-A");
		return ProcessPass.discardSignPermission(mContext.get(), args);
	}

	/**
	 * Get latest used certificate Subject DN.
	 * @return Subject DN
	 */
	public String getLatestSubjectDN() {

		sdkLog.i(TAG, "GLSubDN");
		return ProcessPass.getLatestSubjectDN(mContext.get());
	}

	/**
	 * Get Lib digests
	 * @return digests
	 */
	public String getLibDigests() {

		sdkLog.i(TAG, "GLD");
		return ProcessPass.getLibDigests(mContext.get());
	}

	/**
	 * Open DSV input view
	 * @param listener result callback : @see com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener
	 * @param args AuthenticateArgs
	 */
    public void openDSVInputView(final DSVRawDataListener listener, final AuthenticateArgs args) {

		sdkLog.i(TAG, "ODIV");
		Preconditions.checkArgument(listener != null, "DSVRawDataListener is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");

		// DSV operations need framework V20008 or later.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20008)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		ProcessPass.openDSVInputView(mContext.get(), listener, args);
	}

	/**
	 * Open DSV input view
	 * @param listener result callback : @see com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener
	 * @param args AuthenticateArgs
	 * @param packageName Caller application package name
	 */
	public void openDSVInputView(final DSVRawDataListener listener,
								 final AuthenticateArgs args,
								 final String packageName) {
		sdkLog.i(TAG, "ODIV");
		Preconditions.checkArgument(listener != null, "DSVRawDataListener is invalid");
		Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
		// packageName must be non-null, but it is not passed on; the call below is the same as in
		// the two-argument overload.
		Preconditions.checkArgument(packageName != null, "Package name is invalid");

		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20008)) {
			sdkLog.w(TAG, "fw not support api - need update");
			listener.onFinished(255, null);
			return;
		}

		ProcessPass.openDSVInputView(mContext.get(), listener, args);
	}

	/**
	 * Initialize dsv data collection.
	 * @return result of the initialization, 255 if the framework does not support it
	 */
	public int initDSV() {

		sdkLog.i(TAG, "InitDSV");

		// Has no listener, so an unsupported framework is reported as a return value of 255.
		if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20008)) {
			sdkLog.w(TAG, "fw not support api - need update");
			return 255;
		}

		return ProcessPass.initDSV(mContext.get());
	}

	/**
	 * Register a callback notified on the main thread when the AuthFramework update completes.
	 * @param listener callback : @see com.samsung.android.authfw.pass.sdk.listener.PassUpdateCompleteListener
	 */
	public void registerPassFwUpdateCompleteListener(final PassUpdateCompleteListener listener) {

		// Each call registers a new wrapper. Registering the same listener twice means it is
		// notified twice.
		AuthFwUpdateChecker.registerUpdateListener(new AuthFrameworkUpdateListener(listener));
	}

	/**
	 * Wraps the caller's listener so the update checker notifies it once, on the main thread.
	 */
	private static class AuthFrameworkUpdateListener implements AuthFwUpdateChecker.UpdateListener {

		final PassUpdateCompleteListener mUpdateCompleteListener;

		AuthFrameworkUpdateListener(PassUpdateCompleteListener updateCompleteListener) {
			mUpdateCompleteListener = updateCompleteListener;
		}

		@Override
		public void onFinished() {
			// One-shot: unregister, then notify on the main thread
			AuthFwUpdateChecker.removeUpdateListener(this);
			// The post moves the caller's callback off the checker's thread onto the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mUpdateCompleteListener.onFinished();
				}
			});
		}
	}
}
