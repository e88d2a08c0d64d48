/*
 * Reports whether an active package-install session exists whose installer package is the Samsung
 * Pass app. On the first such detection it registers one static session callback on the main
 * looper. When that tracked session finishes, whether it succeeded or not, the callback
 * unregisters itself, posts onFinished for each registered UpdateListener to the main thread, and
 * clears its static slot so that a later isUpdating can track a new session. All state is static,
 * so listeners must be registered before the session ends to be told about it.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthFwUpdateChecker {
    static final String TAG = AuthFwUpdateChecker.class.getSimpleName();
    private static final String SAMSUNG_PASS_PACKAGE = "com.samsung.android.samsungpass";

    /**
     * Reassigned on every isUpdating call on API 21 and above; the callback's onFinished uses it
     * to unregister, so it must be set before any callback exists.
     */
    static PackageInstaller mPackageInstaller;
    /**
     * Iteration in onFinished walks a snapshot, so listeners added or removed during notification
     * cause no ConcurrentModificationException. Duplicates are allowed, so a listener added twice
     * is told twice.
     */
    static CopyOnWriteArrayList<UpdateListener> mUpdateListenerList = new CopyOnWriteArrayList<AuthFwUpdateChecker.UpdateListener>();

    /**
     * Non-null exactly while one tracked session callback is registered; it stops isUpdating from
     * registering a second one.
     */
    static UpdateSessionCallback mUpdateSessionCallback;

    public static boolean isUpdating(Context context) {
        List<PackageInstaller.SessionInfo> sessions;
        // PackageInstaller and its sessions exist only from API 21, so older devices always report
        // no update.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        mPackageInstaller = context.getPackageManager().getPackageInstaller();
        sessions = mPackageInstaller.getAllSessions();

        if (sessions.isEmpty()) {
            return false;
        }

        for (PackageInstaller.SessionInfo session : sessions) {
            // Matches the package doing the installing, not the one being installed, so any active
            // session started by the Samsung Pass app counts.
            if (SAMSUNG_PASS_PACKAGE.equals(session.getInstallerPackageName())) {
                if (session.isActive()) {
                    sdkLog.w(TAG, "Authentication Framework is in update");
                    sdkLog.v(TAG, "Installed Package : " + session.getAppPackageName());
                    sdkLog.v(TAG, "Installer Package : " + session.getInstallerPackageName());
                    // Only the first active matching session is tracked; while one is tracked,
                    // later calls just return true without registering again.
                    if (AuthFwUpdateChecker.mUpdateSessionCallback == null) {
                        int sessionId = session.getSessionId();
                        // The same main-looper handler delivers installer callbacks and runs the
                        // listener notifications, so onFinished listeners run on the main thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        AuthFwUpdateChecker.mUpdateSessionCallback = new UpdateSessionCallback(handler, sessionId);
                        mPackageInstaller.registerSessionCallback(AuthFwUpdateChecker.mUpdateSessionCallback, handler);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static void registerUpdateListener(UpdateListener updateListener) {
        sdkLog.v(TAG, "register");
        AuthFwUpdateChecker.mUpdateListenerList.add(updateListener);
    }

    public static void removeUpdateListener(UpdateListener updateListener) {
        sdkLog.v(TAG, "remove");
        AuthFwUpdateChecker.mUpdateListenerList.remove(updateListener);
    }

    public interface UpdateListener {
        public void onFinished();
    }

    static class UpdateCompleteRunner implements Runnable {
        private final UpdateListener mUpdateListener;

        UpdateCompleteRunner(UpdateListener updateListener) {
            this.mUpdateListener = updateListener;
        }

        @Override
        public void run() {
            mUpdateListener.onFinished();
        }
    }

    /**
     * Every override ignores events for other session ids, because the installer delivers
     * callbacks for all sessions.
     */
    static class UpdateSessionCallback extends PackageInstaller.SessionCallback {
        private final int mCurrentSessionId;
        private final Handler mHandler;

        UpdateSessionCallback(Handler handler, int currentSessionId) {
            this.mHandler = handler;
            this.mCurrentSessionId = currentSessionId;
        }

        @Override
        public void onCreated(int sessionId) {
            if (mCurrentSessionId == sessionId) {
                sdkLog.v(TAG, "onCreate(" + sessionId + ")");
            }
        }

        @Override
        public void onBadgingChanged(int sessionId) {
            if (mCurrentSessionId == sessionId) {
                sdkLog.v(TAG, "onBadgingChanged(" + sessionId + ")");
            }
        }

        @Override
        public void onActiveChanged(int sessionId, boolean active) {
            if (mCurrentSessionId == sessionId) {
                sdkLog.v(AuthFwUpdateChecker.TAG, "onActiveChanged(" + sessionId + ", " + active + ")");
            }
        }

        @Override
        public void onProgressChanged(int sessionId, float progress) {
            if (mCurrentSessionId == sessionId) {
                sdkLog.v(AuthFwUpdateChecker.TAG, "onProgressChanged(" + sessionId + ", " + progress + ")");
            }
        }

        @Override
        public void onFinished(int sessionId, boolean success) {
            if (mCurrentSessionId == sessionId) {
                sdkLog.i(AuthFwUpdateChecker.TAG, "onFinished(" + sessionId + ", " + success + ")");

                // Unregistering before the notifications are posted means a second onFinished for
                // this session is not delivered to this callback.
                AuthFwUpdateChecker.mPackageInstaller.unregisterSessionCallback(this);

                for (UpdateListener mUpdateListener : AuthFwUpdateChecker.mUpdateListenerList) {
                    // Listeners stay in the list after being notified, so they are also told about
                    // later tracked sessions until removeUpdateListener is called.
                    mHandler.post(new UpdateCompleteRunner(mUpdateListener));
                }

                // Clearing the slot last lets the next isUpdating call register a callback for a
                // newer session.
                AuthFwUpdateChecker.mUpdateSessionCallback = null;
            }
        }
    }
}
