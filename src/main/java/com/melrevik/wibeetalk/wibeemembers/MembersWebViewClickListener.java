/*
 * Opens the members web view on click, provided the click gate and the service check pass and the
 * banner is still attached with a context.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.WiBeeMembersWebViewActivity;

final class MembersWebViewClickListener implements View.OnClickListener {

	private final MembersPointBanner banner;

	MembersWebViewClickListener(final MembersPointBanner banner) {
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

		if (this.banner.detached || this.banner.getContext() == null) {
			return;
		}
		
		Intent intent = new Intent(this.banner.getContext(), WiBeeMembersWebViewActivity.class);
		// SINGLE_TOP brings an already-top web view forward again rather than stacking another
		// instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		this.banner.getContext().startActivity(intent);

	}

}
