package com.cyritro.mbank;

/**
 * Sends the text carried in by the intent (extraTarget), mode "VO" and no extra data.
 */
final class ReloadRunnable implements Runnable {
    final MBankActivity activity;
    
    ReloadRunnable(MBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.sendUserMessage(activity.extraTarget, "VO", null);
    }
}
