/*
 * Opens a detail fragment for a tapped account history item. The fragment is added over
 * android.R.id.content under the tag and back-stack name "PayAccountItemDetailFragment", so that
 * its OK button can pop it.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

final class PaySettingMyAccountItemListener implements ItemClickListener {

	private final PaySettingMyAccountManagementFragment fragment;

	PaySettingMyAccountItemListener(PaySettingMyAccountManagementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(PayAPIResponseData.PayAccountHistoryItem item) {
		// Taps are dropped while loading is set, while the fragment is detached, or when the item
		// is null.
		if (this.fragment.loading) {
			return;
		}

		if (this.fragment.getActivity() == null || item == null) {
			return;
		}

		PayAccountItemDetailFragment detailFragment = new PayAccountItemDetailFragment(item);
		this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, detailFragment, "PayAccountItemDetailFragment").addToBackStack("PayAccountItemDetailFragment").commitAllowingStateLoss();
	}
}
