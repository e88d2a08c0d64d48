package com.cyritro.smart.counseling;

import android.content.DialogInterface;
import android.os.Handler;

/** Confirm callback that, on OK, hides the keyboard and resets the talk after a short delay. */
final class ConfirmReloadListener implements com.cyritro.smart.counseling.common.DeviceUtils.ResultCallback {
    final AiCsTalkActivity activity;

    ConfirmReloadListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode) {
        // Only the confirm button goes on; any other code does nothing.
        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            activity.finishRequested = true;
            // The Handler is bound to the calling thread's Looper, and the task runs after 300 ms.
            Handler handler = new Handler();
            handler.postDelayed(new ReloadThenRefreshTask(this), 300);
        }
    }
}
