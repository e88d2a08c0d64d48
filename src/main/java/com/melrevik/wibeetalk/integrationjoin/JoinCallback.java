/*
 * Handles the join API response. On success it merges the returned user info into the stored
 * profile and moves on to the profile step. On failure it shows the server message and closes with
 * RESULT_CANCELED.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

final class JoinCallback implements ApiResponseCallback {
    final IntegrationJoinControlActivity activity;

    JoinCallback(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            // already destroyed.
            return;
        }

        // Progress is hidden before branching, so neither outcome leaves it on screen.
        IntegrationJoinControlActivity.getProgressView(activity).setVisibility(View.GONE);
        if (success) {
            if (response.myUserInfo != null) {
                // The true flag marks the merged info as belonging to an integration joiner.
                final boolean integrationJoiner = true;
                UserManager.getInstance().getUserInfo().putAll(activity, response.myUserInfo, integrationJoiner);
                UserManager.getInstance().saveUserInfo(activity);
            }
            // Runs even when myUserInfo is null, so the flow continues with whatever is already
            // stored.
            IntegrationJoinControlActivity.onProfileLoaded(activity);
        } else {
            // A null or empty message gives no toast, but the activity still closes.
            if (response != null && response.msg != null && !response.msg.isEmpty()) {
                Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
            }
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
