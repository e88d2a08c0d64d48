/*
 * Opens the available-balance screen for a result under request code 2000; Android delivers the
 * reply to the fragment's onActivityResult. Taps are ignored while the fragment is detached.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.pay.setting.PayCheckAvailableBalanceActivity;

final class OpenBalanceClickListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	OpenBalanceClickListener(PaySendInputFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void onClick(View v) {
		if (fragment.getActivity() == null)
			return;
		final Intent intent = new Intent(fragment.getActivity(), PayCheckAvailableBalanceActivity.class);
		fragment.startActivityForResult(intent, 2000);
	}
}
