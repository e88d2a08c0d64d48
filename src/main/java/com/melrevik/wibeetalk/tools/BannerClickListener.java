/*
 * Closes its BannerView on tap, provided Global.canClick() allows the click.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BannerClickListener implements View.OnClickListener {
	final BannerView banner;
	BannerClickListener(BannerView con)
	{
		banner = con;
	}
	@Override
	public void onClick(View v) {
	if (!Global.canClick()) return;
	banner.closeBanner();
	}

}
