/*
 * Opens the account transaction-history screen with the extra "MODE" set to 0, for a result under
 * request code 2001 that Android delivers to the fragment's onActivityResult. Taps are ignored
 * while the fragment is detached.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.pay.transactionHistory.registAccount.PayMyAccountTransactionHistoryActivity;

final class OpenTransactionHistoryClickListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	OpenTransactionHistoryClickListener(PaySendInputFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void onClick(View v) {
		if (fragment.getActivity() == null)
			return;
		final Intent intent = new Intent(fragment.getActivity(), PayMyAccountTransactionHistoryActivity.class);
		intent.putExtra("MODE", 0);
        fragment.startActivityForResult(intent, 2001);
	}
}
