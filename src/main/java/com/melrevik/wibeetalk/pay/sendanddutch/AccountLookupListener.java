/*
 * Resumes a send once a receiver's user IDs are resolved: it hides the progress bar, then either
 * requests a payment of the captured name and amount to the fragment's preset receiver or shows
 * the generic error.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.userobject.UserIdListener;

import java.util.ArrayList;

final class AccountLookupListener implements UserIdListener {
	final SendConfirmClickListener parent;
	final PayManager payment;
	final String name;
    final String amount;
	AccountLookupListener(SendConfirmClickListener parent_, PayManager payment_, String name_, String amount_) {
		parent = parent_;
		payment = payment_;
		name = name_;
		amount = amount_;
	}
	/**
	 * The resolved list itself is never read; the payment uses only the values captured at
	 * construction.
	 */
	@Override public final void onUserIdsResolved(ArrayList<String> userIds) {
        // Returns quietly when the fragment has lost its activity before the lookup finished.
        if (parent.fragment.getActivity() == null)
            return;
        parent.fragment.progressBar.setVisibility(View.GONE);
        payment.requestPaymentWithAmount(parent.fragment.getActivity(), parent.fragment.presetReceiver, name, amount, parent.fragment.resultListener);
	}
    @Override public final void onFailure(String userId) {
        if (parent.fragment.getActivity() == null)
            return;
        parent.fragment.progressBar.setVisibility(View.GONE);
		parent.fragment.showUnknownError();
	}
}
