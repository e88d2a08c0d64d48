/*
 * Moves the owning banner's view pager forward one page for each handled message, does nothing
 * while the banner is paused, and stops its timer once the page index reaches Integer.MAX_VALUE -
 * 1.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
  BannerHandler(BannerView bannerView) {
    this.owner = bannerView;
  }

  final BannerView owner;

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    if (owner.paused) {
      return;
    }
    int i = owner.getNextPage();
    owner.viewPager.setCurrentItem(i);
    if (i == Integer.MAX_VALUE - 1) {
      owner.stopTimer();
    }
  }
}
