/*
 * Opens the members area from the banner once a click passes the click gate and the service check,
 * and the banner is still attached. Users whose member type is not 1 are sent to
 * DontalkAccountManageActivity with start_with_integration_join set.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.WiBeeMembersWebViewActivity;
import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MembersEntryClickListener implements View.OnClickListener {

	private final MembersPointBanner banner;

	MembersEntryClickListener(MembersPointBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		
		if (!Global.canClick()) {
			return;
		}
		
		if (!Global.isWibeeServiceAvailable(this.banner.getContext())) {
			return;
		}

		// A detached banner or a null context ends the click, since every activity here is started
		// from the banner's context.
		if (this.banner.detached || this.banner.getContext() == null) {
			return;
		}

		if (UserManager.getInstance().getCurrentUser().getMemberType() != 1) {
			Intent intent = new Intent(this.banner.getContext(),
					DontalkAccountManageActivity.class);
			intent.putExtra("start_with_integration_join", true);
			this.banner.getContext().startActivity(intent);
		} else {
			Intent intent = new Intent(this.banner.getContext(),
					WiBeeMembersWebViewActivity.class);
			// SINGLE_TOP reuses the web view activity if it is already on top instead of stacking
			// a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.banner.getContext().startActivity(intent);
		}
		
	}

}
