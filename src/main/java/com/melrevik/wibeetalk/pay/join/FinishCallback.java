package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * 액티비티를 종료하는 콜백.
 */
final class FinishCallback implements SimpleActionCallback {

	/** 종료할 액티비티. */
	final PayJoinInternetBankingActivity activity;

	/**
	 * 생성자.
	 * @param activity 종료할 액티비티.
	 */
	FinishCallback(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Used as a dialog action, so the activity may already be destroyed when it runs.
	 */
	@Override
	public void onAction() {
		if (PayJoinInternetBankingActivity.isDestroyed(activity)) {
			return;
		}

		activity.finish();
	}
}
