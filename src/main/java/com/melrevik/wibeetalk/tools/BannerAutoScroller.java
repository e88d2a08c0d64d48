/*
 * Runnable that moves the banner ViewPager by one page without animation and does nothing once the
 * pager is null.
 */
package com.melrevik.wibeetalk.tools;

final class BannerAutoScroller implements Runnable {

    final BannerView bannerView;

    BannerAutoScroller(final BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void run() {
        if (this.bannerView.viewPager == null) {
            return;
        }
        int nCurItem = this.bannerView.viewPager.getCurrentItem();
        // The adapter reports Integer.MAX_VALUE pages, so from the last index, MAX_VALUE - 1, the
        // step goes back one page instead of past the end.
        if (nCurItem+1 == Integer.MAX_VALUE) {
            this.bannerView.viewPager.setCurrentItem(nCurItem-1, false);
        } else {
            this.bannerView.viewPager.setCurrentItem(nCurItem+1, false);
        }
        this.bannerView.viewPager.setCurrentItem(nCurItem, false);
    }
}
