package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.moim.request.MoimCache;

/**
 * Runnable posted by MainMenuPageChangeListener.
 * Fields:
 *   data - parent MainMenuPageChangeListener
 * Methods:
 *   public final void run()
 *     - Passes the listener's activity to MoimCache.
 */
final class MoimSyncTask implements Runnable {
    final MainMenuPageChangeListener data;

    MoimSyncTask(MainMenuPageChangeListener listener) {
        data = listener;
    }

    /**
     * Runs whenever it is posted. It reads the listener's activity at run time, not at
     * construction.
     */
    @Override
    public final void run() {
        // The listener's activity is handed over as it stands; no null check is made here.
        MoimCache.getInstance().showRecommendPopup(data.activity);
    }
}
