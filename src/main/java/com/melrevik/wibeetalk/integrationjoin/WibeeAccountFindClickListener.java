/*
 * Click handler for the account find fragment. It ignores clicks once the fragment's view is
 * destroyed or while the click throttle rejects them. The find link opens the fragment's web view,
 * and the title bar back button pops the back stack.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class WibeeAccountFindClickListener implements View.OnClickListener {

	final WibeeAccountFindFragment fragment;

	WibeeAccountFindClickListener(WibeeAccountFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		if (WibeeAccountFindFragment.isViewDestroyed(fragment)) return;
		if (!Global.canClick()) return;

		int id = v.getId();

		if (id == R.id.tv_wibee_account_find_1) {
			WibeeAccountFindFragment.openWebView(fragment);

		} else if (id == R.id.view_dontalk_title_bar_back) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
