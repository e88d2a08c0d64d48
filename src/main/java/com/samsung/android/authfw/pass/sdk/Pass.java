/*
 * Client-side entry point that forwards requests to a remote pass service reached through
 * PassConnector, using a context it holds weakly. Most methods read the service's state bit flags
 * through getState, and the request methods require PassStatus.isActivated on that state before
 * making one remote call. Argument checks go through Preconditions.checkArgument before any remote
 * call. Remote failures are logged and turned into a fallback value instead of being thrown: null,
 * false, -1, an empty list or Integer.MIN_VALUE.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.PassState;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.EncryptionUtil;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Pass {

    private static final String TAG = Pass.class.getSimpleName();
    /**
     * Shared instance created on the first getInstance call; later calls return it even when they
     * pass a different context.
     */
    private static Pass INSTANCE = null;

    /**
     * Held weakly so this object does not keep the context alive; mContext.get() can therefore
     * return null, and that value is passed on to PassConnector and EncryptionUtil.
     */
    private final WeakReference<Context> mContext;
    private final PassConnector mPassConnector;

    /**
     * Exact length, in bytes, that getNonce requires of its seed.
     */
    private static final int MAX_BYTE_SIZE = 32 ;

    public Pass(Context context) {
        mContext = new WeakReference<>(context);
        mPassConnector = PassConnector.getInstance();
    }

    public static Pass getInstance(Context context) {
        Preconditions.checkArgument(context!=null,"context is null");
        if(INSTANCE == null) {
            INSTANCE = new Pass(context);
        }
        return INSTANCE;
    }

    public void initialize() {
        sdkLog.i(TAG, "INIT");
        // Logging the version costs one remote call through getVersion; -1 is logged if that call
        // fails.
        sdkLog.i(TAG, "Start pass service {" + getVersion() + ", 2.0.77}");
    }

    public long getState() {
        sdkLog.i(TAG, "GS");
        try {
            return mPassConnector.getPass(mContext.get()).getState();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            // On RemoteException, Integer.MIN_VALUE is returned, widened to long, in place of a
            // state.
            return Integer.MIN_VALUE;
        }
    }

    public boolean isActivated() {
        sdkLog.i(TAG, "IA");
        return PassStatus.isActivated(getState());
    }

    public boolean isRootedDevice() {
        sdkLog.i(TAG, "IRD");
        // True when PassState reports flag 128 on in the current state.
        return PassState.isFlagOn(getState(), 128L);
    }

    public boolean isInitialized() {
        sdkLog.i(TAG, "IINIT");
        boolean result = false;
        try {
            // Starts the connection before the version query; result becomes true only if both the
            // start and the remote version call finish without throwing.
            PassConnector.getInstance().start(mContext.get());
            int version = mPassConnector.getPass(mContext.get()).getPassVersion();
            sdkLog.i(TAG, "Start pass service {" + version + ", 2.0.77}");
            result = true;
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        } catch (Exception e) {
            sdkLog.e(TAG, "Exception : " + e.getMessage());
        }
        return result;
    }

    public int getVersion() {
        sdkLog.i(TAG, "GV");
        int version = -1;
        try {
            version = mPassConnector.getPass(mContext.get()).getPassVersion();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }
        return version;
    }

    public boolean isSignedUp() {
        sdkLog.i(TAG, "ISU");
        long state = getState();
        // Signed up means none of flags 8, 2 and 256 is on; PassStatus.isActivated checks these
        // three plus 512, 1280 and 2048.
        return !(PassState.isFlagOn(state, 8L)
                || PassState.isFlagOn(state, 2L)
                || PassState.isFlagOn(state, 256L));
    }

    public boolean isFmmLockEnabled() {
        sdkLog.i(TAG, "GF-FLE");
        // When AuthFwVersion reports V20004 as unsupported, this returns false without reading the
        // state.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), AuthFwVersion.V20004)) {
            sdkLog.w(TAG, "fw not support api - need update");
            return false;
        }
        return PassState.isFlagOn(getState(), 1280L);
    }

    public List<String> getSupportedAuthenticators() {
        sdkLog.i(TAG, "GSA");
        // A precondition failure throws from Preconditions before any remote call, while a
        // RemoteException yields an empty list.
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        List<String> result = new ArrayList<>();
        try {
            result = mPassConnector.getPass(mContext.get()).getSupportedAuthenticators();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return result;
    }

    public List<String> getEnabledAuthenticators() {
        sdkLog.i(TAG, "GEA");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        List<String> result = new ArrayList<>();
        try {
            result = mPassConnector.getPass(mContext.get()).getEnabledAuthenticators();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return result;
    }

    public boolean setPreferredAuthenticator(String authenticatorType) {
        sdkLog.i(TAG, "SPA");
        // The type is checked before the state is read, so an unknown authenticator type fails
        // without contacting the service.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType),"authenticatorType is invalid");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        boolean ret = false;
        try {
            ret = mPassConnector.getPass(mContext.get()).setPreferredAuthenticator(authenticatorType);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return ret;
    }

    public String simpleEncrypt(String data) {
        sdkLog.i(TAG, "SE");
        // Delegates to EncryptionUtil and catches every Exception, returning null after logging;
        // simpleDecrypt works the same way.
        Preconditions.checkArgument(!TextUtils.isEmpty(data),"input is invalid");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        String encryptData = null;
        try {
            encryptData = EncryptionUtil.simpleEncrypt(mContext.get(), data);
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return encryptData;
    }

    public String simpleDecrypt(String data) {
        sdkLog.i(TAG, "SD");
        Preconditions.checkArgument(!TextUtils.isEmpty(data),"input is invalid");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        String decryptData = null;
        try {
            decryptData = EncryptionUtil.simpleDecrypt(mContext.get(), data);
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return decryptData;
    }

    public byte[] encrypt(byte[] data) {
        sdkLog.i(TAG, "EC");
        Preconditions.checkArgument(data!=null&&data.length>0,"input is invalid");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        byte[] encrypted = null;
        try {
            encrypted = mPassConnector.getPass(mContext.get()).encrypt(data);
            // An empty array from the service is returned as null, the same as after a
            // RemoteException, so callers need only a null check.
            if (encrypted != null && encrypted.length != 0) {
                return encrypted;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return encrypted;
    }

    public byte[] getNonce(byte[] seed, String verificationMethod) {
        sdkLog.i(TAG, "GNO");
        // The seed must be exactly MAX_BYTE_SIZE (32) bytes; 31 or 33 bytes is rejected.
        Preconditions.checkArgument(seed!=null&&seed.length == MAX_BYTE_SIZE,"seed is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(verificationMethod),"verificationMethod is invalid");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        byte[] nonce = null;
        try {
            nonce = mPassConnector.getPass(mContext.get()).getNonce(seed, verificationMethod);
            if (nonce != null && nonce.length != 0) {
                return nonce;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return nonce;
    }

    public byte[] decrypt(byte[] data, byte[] nonce, String verificationMethod, byte[] iv) {
        sdkLog.i(TAG, "DEC");
        Preconditions.checkArgument(data!=null&&data.length>0,"input is invalid");
        Preconditions.checkArgument(nonce!=null&&nonce.length>0,"nonce is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(verificationMethod),"verificationMethod is invalid");
        Preconditions.checkArgument(PassStatus.isActivated(getState()),"Pass service is not activated");
        byte[] decrypted = null;
        try {
            // iv is forwarded without any check, unlike data, nonce and verificationMethod.
            decrypted = mPassConnector.getPass(mContext.get()).decrypt(data, nonce, verificationMethod, iv);
            if (decrypted != null && decrypted.length != 0) {
                return decrypted;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return decrypted;
    }
}
