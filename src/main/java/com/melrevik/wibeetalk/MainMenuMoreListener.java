/*
 * Refresh hook given to the More tab fragment; each refresh updates the More badge through the
 * adapter's activity, unless that activity is marked destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.Refreshable;

final class MainMenuMoreListener implements Refreshable {

    @Override
    public final void refresh() {
        if (pagerAdapter.activity.isDestroyed) {
            return;
        }
        pagerAdapter.activity.updateMoreBadge();
    }

    final MainMenuPagerAdapter pagerAdapter;

    MainMenuMoreListener(MainMenuPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
