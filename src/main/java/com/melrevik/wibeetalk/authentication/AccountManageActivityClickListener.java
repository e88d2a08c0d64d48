/*
 * Click handler that passes its fragment to requestIntegrationJoin, but only when
 * Global.canClick() allows the click and the fragment is still attached to an activity.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountManageActivityClickListener implements View.OnClickListener {
	final DontalkAccountManageFragment fragment;
	AccountManageActivityClickListener(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// getActivity() is null once the fragment is detached, so the click is ignored instead of
		// starting the join request.
		if(Global.canClick() == false || this.fragment.getActivity() == null) {
			return;
		}

		DontalkAccountManageFragment.requestIntegrationJoin(this.fragment);
	}
}
