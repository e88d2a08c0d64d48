/*
 * Callbacks of the login fragment for a user whose CI already exists: skip does nothing, create
 * finishes the activity, and joining returns a result only for integration joiners.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileJoinCallback implements IntegrationJoinCallback {
    final ProfileCallback callback;

    ProfileJoinCallback(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSkip() {
        // nothing.
    }

    @Override
    public final void onCreate() {
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.activity)) {
            // already destroyed.
            return;
        }

        callback.activity.finish();
    }

    @Override
    public final void onJoined() {
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.activity)) {
            // already destroyed.
            return;
        }

        // For other account types onJoined does nothing, leaving the fragment and the activity
        // open.
        if (UserManager.getInstance().accountType == AccountType.INTEGRATION_JOINER) {
            final Intent data = new Intent();
            // The caller receives RESULT_OK with the "isIntegrationJoiner" extra set to true.
            data.putExtra("isIntegrationJoiner", true);

            callback.activity.setResult(Activity.RESULT_OK, data);
            callback.activity.finish();
        }
    }
}
