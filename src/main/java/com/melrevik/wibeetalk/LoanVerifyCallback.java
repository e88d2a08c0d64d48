/*
 * V3 service listener for the loan flow. Once the service connects, it checks the connection and,
 * if connected, registers the loan coupon for url, with LoanPayResultCallback handling the reply;
 * otherwise it shows a failure alert.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.telsarix.v3mobileplus.interfaces.V3ServiceListener;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.PayManager;

final class LoanVerifyCallback implements V3ServiceListener {
	final DontalkWebViewActivity activity;
	final String url;
	
	LoanVerifyCallback(DontalkWebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onServiceConnected() {
		if(activity.destroyed) { return; }
		if (activity.v3Manager != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
			CommonJNI.getV3SerialNumber();
			boolean init = activity.v3Manager.isConnected();
			// The progress bar shown above stays visible until LoanPayResultCallback hides it, or
			// is hidden at once on the failure path.
			if(init) {
				PayManager.getInstance().registerLoanCoupon(activity, url, new LoanPayResultCallback(LoanVerifyCallback.this));
			} else {
				activity.progressBar.setVisibility(View.GONE);
				CustomAlertDialog customAlert = new CustomAlertDialog(activity);
				customAlert.setMessageWithButtons(activity.getString(R.string.wibeetalk_mortgage_loan_fail), (String) null, (String) null);
				customAlert.show();
			}
		}
	}

	@Override
	public final void onPackageAdded() {
	}
}
