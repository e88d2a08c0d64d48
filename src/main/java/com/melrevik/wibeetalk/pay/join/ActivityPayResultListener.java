/*
 * Handles the server reply to the registration request. It hides the progress bar, then closes the
 * activity with RESULT_OK on success, or otherwise picks a message from the response codes.
 * Replies that arrive after the activity is destroyed are ignored.
 */
package com.melrevik.wibeetalk.pay.join;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * 인터넷 뱅킹 등록 요청 결과를 받는 콜백.
 */
final class ActivityPayResultListener implements PayResultListener {
	/** 콜백을 받는 액티비티. */
	final PayJoinInternetBankingActivity activity;

	/**
	 * 생성자.
	 * @param activity 콜백을 받는 액티비티.
	 */
	ActivityPayResultListener(PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(boolean result, PayAPIResponseData responseData) {
		if (PayJoinInternetBankingActivity.isDestroyed(activity)) {
			return;
		}

		final View progressBar = PayJoinInternetBankingActivity.getProgressBar(activity);
		progressBar.setVisibility(View.GONE);

		if (result) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			if (responseData != null) {
				// The checks run in this order: an ID01 result code shows the already-registered
				// message first, then SEC_KEY_SEND equal to N, then a finish code. Both of those
				// later cases call showFinishMessage, and any other code shows the server text
				// with showMessage.
				if (responseData.COM_RSLT_CD != null && "ID01".equals(responseData.COM_RSLT_CD)) {
					activity.showResourceMessage(R.string.wibeetalk_pay_join_step4_internet_banking_already_existence);
				} else if ("N".equals(responseData.SEC_KEY_SEND)) {
					activity.showFinishMessage(responseData.COM_RSLT_TXT);
				} else if ("finish".equals(responseData.COM_RSLT_CD)) {
					activity.showFinishMessage(responseData.COM_RSLT_TXT);
				} else {
					activity.showMessage(responseData.COM_RSLT_TXT);
				}
			} else {
				// A failure without a response body has no server text, so the generic error is
				// used.
				activity.showUnknownError();
			}
		}
	}
}
