package com.cyritro.smart.counseling;

/** Runnable that resets the talk and then hides the keyboard. */
final class RefreshAfterDelayTask implements Runnable {
    private final ConfirmRefreshListener parent;

    RefreshAfterDelayTask(ConfirmRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The talk is reset before the keyboard is hidden; ReloadThenRefreshTask runs the same two
        // calls in the opposite order.
        parent.activity.resetTalk();
        parent.activity.hideKeyboard();
    }
}
