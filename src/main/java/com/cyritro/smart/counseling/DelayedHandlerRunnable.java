/*
 * Runs one second after the retry dialog is confirmed, hiding the keyboard and then resetting the
 * talk.
 */
package com.cyritro.smart.counseling;

final class DelayedHandlerRunnable implements Runnable {

    final RetryDialogListener owner;

    DelayedHandlerRunnable(RetryDialogListener caller) {
        this.owner = caller;
    }

    @Override
    public final void run() {
        this.owner.activity.hideKeyboard();
        this.owner.activity.resetTalk();
    }
}
