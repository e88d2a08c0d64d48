package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Task that triggers notice display.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void run()
 *     - Displays the stored notice via UserManager and clears it.
 */
final class NoticeDisplayTask implements Runnable {
    final MainMenuActivity activity;

    NoticeDisplayTask(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the shared notice, then clears it so the same notice is not shown twice.
     */
    @Override
    public final void run() {
        UserManager.getInstance();
        UserManager.showNotice(this.activity.getApplicationContext(), Global.sNoticeInfo);
        Global.sNoticeInfo = null;
    }
}
