/*
 * Action callback that ends the web view screen as cancelled, hiding the soft keyboard before the
 * activity finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ActivityCloseCallback implements SimpleActionCallback {
    final DontalkWebViewActivity activity;


    ActivityCloseCallback(DontalkWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Global.hideSoftKeyboard(this.activity);
        activity.resultCanceled = true;
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
