/*
 * Runnable that finishes the held activity whenever it is run.
 */
package com.cyritro.mbank;

final class FinishRunnable implements Runnable {
    final MBankActivity activity;
    
    FinishRunnable(MBankActivity activity) {
        this.activity = activity;       
    }
    
    @Override
    public final void run() {
        activity.finish();
    }
}
