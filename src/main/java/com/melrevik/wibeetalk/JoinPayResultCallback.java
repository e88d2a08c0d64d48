/*
 * Receives the result of the university ID event-state request started by JoinVerifyCallback. It
 * tears down the V3 session and monitoring, then passes the three result fields to the page
 * through commonJsInterface.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

import kr.co.zalvevik.eversafe.EversafeManager;

final class JoinPayResultCallback implements PayResultListener {
	final JoinVerifyCallback verifyCallback;
	
	JoinPayResultCallback(JoinVerifyCallback verifyCallback) {
		this.verifyCallback = verifyCallback;
	}

	@Override
	public final void onPayResult(boolean result, PayAPIResponseData responseData) {
		// Once the activity is destroyed the result is ignored, so none of its views or managers
		// are touched.
		if(verifyCallback.activity.destroyed) { return; }
		verifyCallback.activity.progressBar.setVisibility(View.GONE);
		// The connect call, listener removal and releaseV3Resources run for success and failure
		// alike, before the page hears the outcome.
		if( verifyCallback.activity.v3Manager != null ) {
			verifyCallback.activity.v3Manager.connect(2, CommonJNI.getV3SerialNumber());
			if(verifyCallback.activity.v3Listener != null) {
				verifyCallback.activity.v3Manager.removeListener(verifyCallback.activity.v3Listener);
			}
			DontalkWebViewActivity.releaseV3Resources(verifyCallback.activity);
		}
		EversafeManager.getInstance().stopMonitoring();
		if(result && responseData != null) {
			if(verifyCallback.activity.commonJsInterface != null) {
				verifyCallback.activity.commonJsInterface.callOnUniversityIDEventState(responseData.ID_REG_YN, responseData.TLK_REG_YN, responseData.TLK_TRN_CNT);
			}
		} else {
			// On failure or a null response the page is still called, with all three values null.
			if(verifyCallback.activity.commonJsInterface != null) {
				verifyCallback.activity.commonJsInterface.callOnUniversityIDEventState(null, null, null);
			}
		}
	}
}
