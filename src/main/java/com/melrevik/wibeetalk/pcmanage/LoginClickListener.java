/*
 * Opens WibeeLoginFragment in MODE_PW_FIND over the activity content, with WibeeLoginCallback
 * receiving its events.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.integrationjoin.WibeeLoginFragment;

final class LoginClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	LoginClickListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) {
			return;
		}
		WibeeLoginFragment fragment = new WibeeLoginFragment(WibeeLoginFragment.MODE_PW_FIND);
		fragment.setCallback(new WibeeLoginCallback(this));
		// The tag "WibeeLoginFragment" must match the lookup in PCManageActivity.onActivityResult,
		// which pops this fragment when a join returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "WibeeLoginFragment").addToBackStack("WibeeLoginFragment").commitAllowingStateLoss();
	}
}
