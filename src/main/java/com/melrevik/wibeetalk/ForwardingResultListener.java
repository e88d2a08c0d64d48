/*
 * Passes a boolean result through to the wrapped ResultCallback and does nothing when that
 * callback is null. The activity field is not read.
 */
package com.melrevik.wibeetalk;

final class ForwardingResultListener implements BooleanCallback {
    final FriendAddActivity activity;
    final ResultCallback listener;

    ForwardingResultListener(FriendAddActivity activity, ResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean succeeded) {
        if (this.listener != null) {
            this.listener.onResult(succeeded);
        }
    }
}
