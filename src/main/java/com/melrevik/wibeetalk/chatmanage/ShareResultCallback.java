/*
 * Receives the outcome of an image share and hides the activity's loading view on start and on
 * every progress report. The values -2, -3, -4 and -5 also show a message. Any other value only
 * hides the loader.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ProgressCallback;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class ShareResultCallback implements ProgressCallback {
    final ChatRoomActivity roomActivity;

    ShareResultCallback(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void onStart() {
        // The destroyed check keeps the callbacks from touching views of a finished activity.
        if (!this.roomActivity.destroyed) {
            this.roomActivity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onProgress(int progress) {
        if (!this.roomActivity.destroyed) {
            this.roomActivity.loadingView.setVisibility(View.GONE);
            // Only these four negative values raise a toast, each with its own string resource,
            // and all other values stay silent.
            if (progress == -2) {
                Toast.makeText(this.roomActivity, this.roomActivity.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
            } else if (progress == -5) {
                // This one message goes through ToastUtil.showWithDuration with a duration
                // argument of 0 instead of Toast.makeText.
                ToastUtil.showWithDuration(this.roomActivity, this.roomActivity.getString(R.string.network_error), 0);
            } else if (progress == -3) {
                Toast.makeText(this.roomActivity, this.roomActivity.getString(R.string.dontalk_exception_notice), Toast.LENGTH_SHORT).show();
            } else if (progress == -4) {
                Toast.makeText(this.roomActivity, this.roomActivity.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
