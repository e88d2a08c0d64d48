/*
 * Click handler that opens PCAuthManageFragment over the activity content, using the current
 * authorized-PC list. It wires in AuthManageCallback so that changes made in the fragment flow
 * back into the activity.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.fragments.PCAuthManageFragment;

final class AuthManageClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	AuthManageClickListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) {
			return;
		}
		PCAuthManageFragment fragment = new PCAuthManageFragment();
		fragment.setPcList(activity.authPcList);
		fragment.setListener(new AuthManageCallback(this));
		// The fragment is added to the back stack, so the activity's onBackPressed pops it before
		// closing the screen.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack("PCAuthManageFragment").commitAllowingStateLoss();
	}
}
