/*
 * Static entry points that forward cloud sync bookkeeping to the remote ISCloudSyncService reached
 * through PassConnector: setting the last sync time, resetting it, and marking a sync as started
 * or complete. Each public method follows the same sequence. A null context throws
 * IllegalArgumentException. An authentication framework older than V30000 is only logged and the
 * call is skipped. Otherwise the service is looked up and invoked. RemoteException is caught and
 * logged, so callers get no sign of failure besides the log. The class keeps no state between
 * calls.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.authfw.pass.service.ISCloudSyncService;

public class SCloudSyncService {
    private static final String TAG = "SCloudSyncService";

    public static void setLastSyncTime(Context context, long seconds) {
        sdkLog.i(TAG, "setLastSyncTime(" + seconds + ")");
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (AuthFwVersion.isNotSupportVersion(context, AuthFwVersion.V30000)) {
            sdkLog.e(TAG, "Not support authentication framework version");
        } else {
            try {
                getISCloudSyncService(context).setLastSyncTime(seconds);
            } catch (RemoteException e) {
                sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
    }

    public static void resetSyncTime(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (AuthFwVersion.isNotSupportVersion(context, AuthFwVersion.V30000)) {
            sdkLog.e(TAG, "Not support authentication framework version");
        } else {
            sdkLog.v(TAG, "resetSyncTime");
            try {
                getISCloudSyncService(context).resetSyncTime();
            } catch (RemoteException e) {
                sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
    }

    public static void completeSync(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (AuthFwVersion.isNotSupportVersion(context, AuthFwVersion.V30000)) {
            sdkLog.e(TAG, "Not support authentication framework version");
        } else {
            sdkLog.v(TAG, "completeSync");
            try {
                getISCloudSyncService(context).completeSync();
            } catch (RemoteException e) {
                sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
    }

    public static void onStartSync(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (AuthFwVersion.isNotSupportVersion(context, AuthFwVersion.V30000)) {
            sdkLog.e(TAG, "Not support authentication framework version");
        } else {
            sdkLog.v(TAG, "onStartSync");
            try {
                getISCloudSyncService(context).onStartSync();
            } catch (RemoteException e) {
                sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
    }

    /**
     * No reference is cached here; each call goes through PassConnector again, and a
     * RemoteException from the lookup propagates to the public method that catches it.
     */
    private static ISCloudSyncService getISCloudSyncService(Context context) throws RemoteException {
        return PassConnector.getInstance().getPass(context).getSCloudSyncService();
    }
}
