/*
 * Finds the Pass binder service that the system registers and connects to it, through one shared
 * connector. getPass and addDeathRecipient both go through start, which calls
 * ensureServiceConnected. That method looks up the binder by reflection on the hidden
 * ServiceManager and checks it with getPassVersion. If the check fails, it starts the service by
 * an explicit intent and polls for up to five seconds. The cached interface and the connected flag
 * are shared state, and binderDied clears them so the next call looks the service up again. The
 * static methods check the installed packages and their version.
 */
package com.samsung.android.authfw.pass.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassService;
import com.samsung.android.sdk.SsdkVendorCheck;

import java.lang.reflect.Method;

import lombok.SneakyThrows;

public class PassConnector implements IBinder.DeathRecipient {

    private static final String TAG = PassConnector.class.getSimpleName();

    private static final String PASS_SERVICE_PACKAGE = "com.samsung.android.authfw";

    private static final String PASS_APPLICATION_PACKAGE = "com.samsung.android.samsungpass";

    private static final String PASS_SERVICE_CLASS = "com.samsung.android.authfw.pass.PassService";

    private static final String PASS_SERVICE_ACTION = "com.samsung.android.pass.IPassService";

    /**
     * A package versionCode value, of the kind isSupportedFWVersion takes as its minimum.
     */
    public static final int VERSION_TOGGLE_AUTH_TYPE = 103700000;

    private static final String PASS_SERVICE_NAME = "com.samsung.android.pass.IPassService";

    /**
     * Static, so every PassConnector shares it; it serves only to pace the polling in
     * waitForService.
     */
    private static final Object mWaitLock = new Object();

    /**
     * Set only when ensureServiceConnected goes through the start-and-wait path; the early return
     * for an already-live service leaves it as it was. binderDied resets it.
     */
    private boolean mIsServiceConnected;

    /**
     * Cached proxy; null before the first lookup, after a failed lookup, or after binderDied.
     */
    private IPassService mIPassService;

    public PassConnector() {
        mIsServiceConnected = false;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, so
     * creation is lazy and happens once under class-initialisation locking.
     */
    static class OperationsHolder {

        static final PassConnector INSTANCE = new PassConnector();

        private OperationsHolder() {
        }
    }

    public static PassConnector getInstance() {
        return OperationsHolder.INSTANCE;
    }

    /**
     * Checks run in order (vendor, framework package, app package), and the first failure throws
     * DEVICE_NOT_SUPPORTED.
     */
    private static void checkSamsungPassSupported(Context context) throws PassUnsupportedException {
        if (!SsdkVendorCheck.isSamsungDevice()) {
            sdkLog.e(TAG, "This is not samsung device!");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }

        if (!isExistPackage(context, PASS_SERVICE_PACKAGE)) {
            sdkLog.e(TAG, "Device not supported - AuthFramework");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }

        if (!isExistPackage(context, PASS_APPLICATION_PACKAGE)) {
            sdkLog.e(TAG, "Device not supported - Samsung Pass Application");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }

    /**
     * Compares the framework's installed versionCode with the minimum. For example, a minimum of
     * 103700000 and an installed 103800000 gives true. A missing package gives false instead of
     * throwing.
     */
    public static boolean isSupportedFWVersion(Context context, int version) {
        try {
            PackageInfo pkgInfo = context.getPackageManager()
                    .getPackageInfo(PASS_SERVICE_PACKAGE, PackageManager.GET_META_DATA);

            if (pkgInfo.versionCode >= version) {
                return true;
            }
            sdkLog.w(TAG, "Not supported function");
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            sdkLog.e(TAG, e.getMessage());
            return false;
        }
    }

    private static boolean isExistPackage(Context context, String packageName) {
        String pkgName = packageName.trim();
        PackageInfo packageInfo;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return (packageInfo != null);
    }

    /**
     * Returns the cached proxy even when start fails, so the result may be null or a proxy that
     * failed the liveness check.
     */
    public IPassService getPass(Context context) {
        try {
            // start() throws PassUnsupportedException without declaring it
            if (false) {
                throw (PassUnsupportedException) null;
            }
            start(context);
        } catch (PassUnsupportedException e) {
            sdkLog.e(TAG, e.getMessage());
        }

        return mIPassService;
    }

    /**
     * Lombok rethrows the checked PassUnsupportedException without a throws clause, so callers
     * must catch it themselves.
     */
    @SneakyThrows
    public void start(Context context) {
        if (!ensureServiceConnected(context, true)) {
            sdkLog.e(TAG, "start : ensureServiceConnected failed");
            throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }

    /**
     * Synchronized on this, the same monitor binderDied uses, so a death notice cannot clear
     * mIPassService halfway through a connect.
     */
    private synchronized boolean ensureServiceConnected(Context context, boolean waitForService) {
        if (mIPassService == null) {
            mIPassService = getPassService();
        }

        if (isPassServiceAlive()) {
            return true;
        }

        // The wait step is skipped when waitForService is false, and then success is reported
        // before the binder has been looked up again.
        if (startPassService(context) == true) {
            if (waitForService) {
                if (waitForService() == false) {
                    sdkLog.e(TAG, "waitForService failed");
                    return false;
                }
            }
        } else {
            sdkLog.e(TAG, "startPassService failed");
            return false;
        }

        sdkLog.v(TAG, "ensureServiceConnected succeeded");
        mIsServiceConnected = true;

        return true;
    }

    private boolean startPassService(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PASS_SERVICE_PACKAGE, PASS_SERVICE_CLASS));
        intent.setAction(PASS_SERVICE_ACTION);

        sdkLog.v(TAG, "Start Pass Service");
        // startService returns the resolved ComponentName, or null when no matching service
        // exists.
        if (context.startService(intent) == null) {
            sdkLog.e(TAG, "Failed to startService");
            return false;
        }
        sdkLog.v(TAG, "startPassService Done");
        return true;
    }

    private IPassService getPassService() {
        IPassService passService = null;

        try {
            Class c = Class.forName("android.os.ServiceManager");
            Method method = c.getMethod("getService", String.class);
            String serviceName = PASS_SERVICE_NAME;

            // Android uids are userId * 100000 + appId, so uid 1010123 gives user 10 and the name
            // gets the suffix "_10". User 0 keeps the base name.
            int personaId = android.os.Process.myUid() / 100000;
            sdkLog.i(TAG, "personaId : " + personaId);

            if (personaId != 0) {
                serviceName += "_" + personaId;
            }

            sdkLog.d(TAG, "[Service Name]" + serviceName);
            // getService is static, so the receiver passed to invoke is ignored.
            IBinder binder = (IBinder) method.invoke(this, serviceName);

            passService = IPassService.Stub.asInterface(binder);
        } catch (Exception e) {
            sdkLog.e(TAG, "getPassService failed");
            passService = null;
        }

        return passService;
    }

    private boolean isPassServiceAlive() {
        if (mIPassService == null) {
            return false;
        }

        // Only DeadObjectException counts as dead; any other RemoteException from the probe still
        // leaves the service treated as alive.
        try {
            mIPassService.getPassVersion();
            sdkLog.v(TAG, "PassService is alive");
        } catch (RemoteException e) {
            if (e instanceof DeadObjectException) {
                sdkLog.v(TAG, "isPassServiceAlive : PassService died");
                return false;
            } else {
                sdkLog.v(TAG, "PassService is alive");
            }
        }
        return true;
    }

    private boolean waitForService() {
        // elapsedRealtime is monotonic, so changes to the wall clock do not move the 5000 ms
        // deadline.
        long ends = SystemClock.elapsedRealtime() + 5000;

        while (true) {
            synchronized (mWaitLock) {
                mIPassService = getPassService();

                if (mIPassService != null) {
                    sdkLog.v(TAG, "waitForService : Pass Service started");

                    try {
                        // Registers this connector so that binderDied clears the cache when the
                        // service process dies; each successful wait registers it again.
                        mIPassService.asBinder().linkToDeath(this, 0);
                    } catch (RemoteException e) {
                        sdkLog.e(TAG, "linkToDeath failed");
                    } catch (NullPointerException e) {
                        sdkLog.e(TAG, "NullPointerException");
                    }

                    try {
                        // A failed initialize is only logged; the wait still reports success.
                        mIPassService.initialize();
                    } catch (RemoteException e) {
                        sdkLog.e(TAG, "initialize failed");
                    }

                    return true;
                }
                if (SystemClock.elapsedRealtime() >= ends) {
                    sdkLog.e(TAG, "waitForService : timeout");
                    return false;
                }
                try {
                    sdkLog.v(TAG, "try to timed wait");
                    // Waiting releases mWaitLock for 100 ms between lookups, giving about 50
                    // attempts before the deadline. Interrupts are swallowed and polling goes on.
                    mWaitLock.wait(100);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public synchronized void binderDied() {
        mIsServiceConnected = false;
        mIPassService = null;

        sdkLog.w(TAG, "binderDied : Pass Service died");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mIsServiceConnected) {
            mIsServiceConnected = false;
        }
    }

    /**
     * Connects first so there is a binder to link to; if connecting fails and no proxy is cached,
     * dr is never registered and nothing is thrown.
     */
    public void addDeathRecipient(Context context, IBinder.DeathRecipient dr) {
        sdkLog.v(TAG, "addDeathRecipient");

        try {
            // start() throws PassUnsupportedException without declaring it
            if (false) {
                throw (PassUnsupportedException) null;
            }
            start(context);
        } catch (PassUnsupportedException e) {
            sdkLog.e(TAG, "PassUnsupportedException(" + e.getMessage() + ")");
        }

        if (mIPassService != null) {
            try {
                mIPassService.asBinder().linkToDeath(dr, 0);
            } catch (RemoteException e) {
                sdkLog.e(TAG, "linkToDeath failed");
            } catch (NullPointerException e) {
                sdkLog.e(TAG, "NullPointerException");
            }
        }
    }

    public void removeDeathRecipient(IBinder.DeathRecipient dr) {
        sdkLog.v(TAG, "removeDeathRecipient");
        try {
            // A null proxy raises NullPointerException here, which the general catch logs like any
            // unlink failure.
            mIPassService.asBinder().unlinkToDeath(dr, 0);
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }
}
