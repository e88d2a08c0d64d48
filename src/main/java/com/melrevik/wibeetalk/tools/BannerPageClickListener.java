/*
 * Handles a tap on one banner page: unless Global.canClick() refuses it,
 * GeneralUtils.openIntentOrMarket gets the banner's action URL and install URL together with the
 * banner view's context.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.domains.Banner;

final class BannerPageClickListener implements View.OnClickListener {

    final Banner banner;
    final BannerPagerAdapter adapter;

    BannerPageClickListener(final BannerPagerAdapter adapter, final Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick() == false) {
            return;
        }
        String actionUrl = this.banner.getActionUrl();
        String installUrl = this.banner.getInstallUrl();
        GeneralUtils.openIntentOrMarket(this.adapter.bannerView.context, actionUrl, installUrl);
    }
}
