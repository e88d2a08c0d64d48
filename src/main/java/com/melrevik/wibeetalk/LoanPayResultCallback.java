/*
 * Receives the result of registerLoanCoupon started by LoanVerifyCallback. It ends the V3 session
 * and monitoring in the same order as the join flow, then shows a single alert with the outcome.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import kr.co.zalvevik.eversafe.EversafeManager;

final class LoanPayResultCallback implements PayResultListener {
	final LoanVerifyCallback verifyCallback;
	
	LoanPayResultCallback(LoanVerifyCallback verifyCallback) {
		this.verifyCallback = verifyCallback;
	}
	
	@Override
	public final void onPayResult(boolean result, PayAPIResponseData responseData) {
		if(verifyCallback.activity.destroyed) { return; }
		// Cleanup runs before the alert, whether the result is success or failure.
		verifyCallback.activity.progressBar.setVisibility(View.GONE);
		if( verifyCallback.activity.v3Manager != null ) {
			verifyCallback.activity.v3Manager.connect(2, CommonJNI.getV3SerialNumber());
			if(verifyCallback.activity.v3Listener != null) {
				verifyCallback.activity.v3Manager.removeListener(verifyCallback.activity.v3Listener);
			}
			DontalkWebViewActivity.releaseV3Resources(verifyCallback.activity);
		}
		EversafeManager.getInstance().stopMonitoring();
		String alertString;
		// On either branch, a non-empty COM_RSLT_TXT from the server replaces the default text.
		// For example, a failure with an empty COM_RSLT_TXT shows the default fail string, and a
		// success with null responseData shows the default success string.
		if(result) {
			alertString = verifyCallback.activity.getString(R.string.wibeetalk_mortgage_loan_success);
			if(responseData != null && responseData.COM_RSLT_TXT != null && !responseData.COM_RSLT_TXT.isEmpty()) {
				alertString = responseData.COM_RSLT_TXT;
			}
		} else {
			alertString = verifyCallback.activity.getString(R.string.wibeetalk_mortgage_loan_fail);
			if(responseData != null && responseData.COM_RSLT_TXT != null && !responseData.COM_RSLT_TXT.isEmpty()) {
				alertString = responseData.COM_RSLT_TXT;
			}
		}
		CustomAlertDialog customAlert = new CustomAlertDialog(verifyCallback.activity);
		customAlert.setMessageWithButtons(alertString, (String) null, (String) null);
		customAlert.show();
	}
}
