/*
 * Refreshes the banner's points on click. While fewer than 30*1000 synced-time units have passed
 * since the last successful refresh, it shows a toast instead. Unlike the other listeners, it
 * makes no service check.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PointBannerClickListener implements View.OnClickListener {

	private final MembersPointBanner banner;

	PointBannerClickListener(MembersPointBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {

		if (!Global.canClick()) {
			return;
		}

		if (this.banner.detached || this.banner.getContext() == null) {
			return;
		}

		// lastRefreshTime moves only on a "00" reply; for example, a refresh at 100000 blocks
		// clicks until synced time reaches 130000.
		if (PreferenceStore.getSyncedTime() < (this.banner.lastRefreshTime + (30 * 1000))) {
			Toast.makeText(this.banner.getContext(), R.string.members_point_refresh_warnning, Toast.LENGTH_SHORT)
			.show();
			
			return;
		}
		
		this.banner.refreshPoints();

	}

}
