package com.cyritro.smart.counseling;

import android.content.DialogInterface;
import android.os.Handler;

/** Confirm callback that, on OK, resets the talk and hides the keyboard after a short delay. */
final class ConfirmRefreshListener implements com.cyritro.smart.counseling.common.DeviceUtils.ResultCallback {
    final AiCsTalkActivity activity;

    ConfirmRefreshListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode) {
        // Any result other than the confirm button leaves finishRequested and the talk untouched.
        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            // The flag is set at once, before the delayed reset runs 300 ms later.
            activity.finishRequested = true;
            // The Handler is bound to the calling thread's Looper, so onResult must run on a
            // thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new RefreshAfterDelayTask(this), 300);
        }
    }
}
