/*
 * Applies a points reply to the banner once its refresh animation is stopped. Code "00" records
 * the refresh time and shows RM_PT, "44" shows the no-point state, and "80" shows the system-check
 * state with a toast. Any other code, or a failure, shows 0.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PointResultCallback implements MembersResultListener {

	private final PointInfoCallback owner;

	PointResultCallback(PointInfoCallback owner) {
		this.owner = owner;
	}

	public void onResult(boolean success, MembersAPIResponseData data) {
		if (this.owner.banner.detached || this.owner.banner.getContext() == null) {
			return;
		}

		MembersPointBanner.stopRefreshAnimation(this.owner.banner);

		if (success && (data != null)) {
			if ("00".equals(data.RSP_RST_C)) {
				// Only this branch updates lastRefreshTime, so failed or non-"00" refreshes do not
				// start PointBannerClickListener's wait.
				owner.banner.lastRefreshTime = PreferenceStore.getSyncedTime();
				MembersPointBanner.showPoint(owner.banner, data.RM_PT);
			} else if ("44".equals(data.RSP_RST_C)) {
				owner.banner.showNoPointState();
			} else if ("80".equals(data.RSP_RST_C)) {
				MembersPointBanner.showSystemCheckState(owner.banner);
				Toast.makeText(owner.banner.getContext(), R.string.members_point_system_check_warnning, Toast.LENGTH_SHORT).show();
			} else {
				MembersPointBanner.showPoint(owner.banner, "0");
			}
		} else {
			MembersPointBanner.showPoint(owner.banner, "0");
		}
		
	}

}
