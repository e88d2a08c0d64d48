package com.melrevik.wibeetalk;

/**
 * Task that refreshes the current ViewPager page and invalidates it.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void run()
 *     - Reselects the current tab page and redraws the ViewPager.
 */
final class ListRefreshTask implements Runnable {
    final MainMenuActivity activity;

    ListRefreshTask(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Selecting the page it is already on and then invalidating forces the pager to redraw in
     * place.
     */
    @Override
    public final void run() {
        this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem());
        this.activity.viewPager.invalidate();
    }
}
