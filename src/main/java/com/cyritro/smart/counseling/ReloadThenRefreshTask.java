package com.cyritro.smart.counseling;

/** Runnable that hides the keyboard and then resets the talk. */
final class ReloadThenRefreshTask implements Runnable {
    private final ConfirmReloadListener parent;

    ReloadThenRefreshTask(ConfirmReloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The keyboard is hidden first, then the talk is reset.
        parent.activity.hideKeyboard();
        parent.activity.resetTalk();
    }
}
