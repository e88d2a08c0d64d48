/*
 * Reports a failure with a null message to an optional UserIdListener when run; with a null
 * listener, run does nothing.
 */
package com.melrevik.wibeetalk.userobject;

final class ErrorMessageNotifier implements Runnable {
    final UserManager owner;
    final UserIdListener listener;

    ErrorMessageNotifier(UserManager manager, UserIdListener userIdListener) {
        this.owner = manager;
        this.listener = userIdListener;
    }

    @Override
    public final void run() {
        if (this.listener != null)
            this.listener.onFailure((String) null);
    }
}
