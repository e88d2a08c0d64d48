package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Callback for the app version check.
 * Fields:
 *   activity - parent MainMenuActivity
 *   context  - context passed to the service calls
 * Methods:
 *   public final void onResult(boolean success)
 *     - If the installed version is older, notifies the service; then starts services and routes to start screen.
 */
final class AppVersionCheckCallback implements ResultCallback {
    final MainMenuActivity activity;
    final Context context;

    AppVersionCheckCallback(MainMenuActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Only a successful check starts the service and routes onward. A failure goes to
     * onVersionCheckFailed.
     */
    @Override
    public final void onResult(boolean success) {
        if (success) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            int serverVersionCode = UserManager.getInstance().getLatestVersionCode();
            // The service is notified only when the server's version code is higher than the
            // installed one. The app continues either way.
            if (packageInfo.versionCode < serverVersionCode) {
                ApiClient.getInstance();
                ApiClient.notifyService(this.context);
            }
            MainMenuActivity.startDontalkService(this.context);
            this.activity.routeStartScreen();
            return;
        }
        this.activity.onVersionCheckFailed();
    }
}
