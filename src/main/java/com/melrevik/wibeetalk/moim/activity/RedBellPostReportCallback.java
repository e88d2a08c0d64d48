/*
 * Handles the server reply to a post report in MoimRedBellActivity. Unless the activity is
 * destroyed, it hides the progress bar and shows a success toast only when ret is true and
 * errorCode is -1. It then finishes the activity whatever the outcome.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.IntCallback;

final class RedBellPostReportCallback implements IntCallback {
    final MoimRedBellActivity activity;
    RedBellPostReportCallback(MoimRedBellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean ret, int errorCode) {
        if(activity.destroyed) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);
        if (ret && errorCode == -1) {
            Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_red_bell_activity_report_success), Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
