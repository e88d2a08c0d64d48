package com.cyritro.mbank;

/**
 * Reruns access$36300 with the value from access$53100, mode "VO" and no extra data.
 */
final class ReloadRunnable implements Runnable {
    final MBankActivity activity;
    
    ReloadRunnable(MBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        MBankActivity.access$36300(activity, MBankActivity.access$53100(activity), "VO", null);
    }
}
