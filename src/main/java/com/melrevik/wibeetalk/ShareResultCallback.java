/*
 * Progress callback for an image share started by ShareActionCallback. It hides the activity's
 * progress bar at start and again when a result arrives, and turns an error result into a short
 * message. Each step is skipped once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;

final class ShareResultCallback implements ProgressCallback {
    final ImageDetailActivity activity;

    ShareResultCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.isDestroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int result) {
        if (activity.isDestroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);

        // -2 shows the content-expire caution, -5 the network error through ToastUtil, -3 the
        // exception notice and -4 the low-memory notice; other results only hide the bar.
        if (result == -2) {
            Toast.makeText(activity, activity.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
        } else if (result == -5) {
            com.cyritro.pot.smart.common.toast.ToastUtil.showWithDuration(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT);
        } else if (result == -3) {
            Toast.makeText(activity, activity.getString(R.string.dontalk_exception_notice), Toast.LENGTH_SHORT).show();
        } else if (result == -4) {
            Toast.makeText(activity, activity.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
        }
    }
}
