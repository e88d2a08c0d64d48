/*
 * Click listener that pops the back stack of the held fragment's fragment manager, leaving the
 * account item detail view.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

final class PayAccountItemDetailBackListener implements View.OnClickListener {

	private final PayAccountItemDetailFragment fragment;

	PayAccountItemDetailBackListener(PayAccountItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
