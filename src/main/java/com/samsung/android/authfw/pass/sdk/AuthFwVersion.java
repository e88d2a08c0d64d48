package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassService;

/**
 * Pass service versions from which an operation is supported.
 */
public enum AuthFwVersion {
    V20002(20002),
    V20004(20004),
    V20008(20008),
    V20009(20009),
    V20010(20010),
    V30000(30000),
    V30002(30002),
    V40000(40000);

    private final int version;

    AuthFwVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True when the pass service is older than the version, or cannot be reached.
     */
    public static boolean isNotSupportVersion(Context context, AuthFwVersion version) {
        IPassService pass = PassConnector.getInstance().getPass(context);
        if (pass == null) {
            return true;
        }
        try {
            return pass.getPassVersion() < version.getVersion();
        } catch (RemoteException e) {
            sdkLog.e("AuthFwVersion", "RemoteException : " + e.getMessage());
            return true;
        }
    }
}
