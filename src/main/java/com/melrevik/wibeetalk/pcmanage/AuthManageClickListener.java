/*
 * Opens PCAuthManageFragment over the activity content with the activity's current authPcList. It
 * wires an AuthManageCallback so changes made there flow back into the activity.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.fragments.PCAuthManageFragment;

final class AuthManageClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	AuthManageClickListener(PCManageActivity paramPCManageActivity) {
		activity = paramPCManageActivity;
	}

	@Override
	public final void onClick(View paramView) {
		if (!Global.canClick()) {
			return;
		}
		PCAuthManageFragment localPCAuthManageFragment = new PCAuthManageFragment();
		localPCAuthManageFragment.setPcList(activity.authPcList);
		localPCAuthManageFragment.setListener(new AuthManageCallback(this));
		// Added to the back stack so PCManageActivity.onBackPressed pops it before the activity
		// itself is finished.
		activity.getSupportFragmentManager().beginTransaction().add(16908290, localPCAuthManageFragment).addToBackStack("PCAuthManageFragment").commitAllowingStateLoss();
	}
}
