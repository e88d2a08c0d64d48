/*
 * Closes the failure screen when its OK button is clicked. Clicks are ignored once the activity is
 * destroyed or when Global.canClick() refuses them.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FailFinishClickListener implements View.OnClickListener {

	/** 클릭 이벤트가 발생한 액티비티. */
	final PayFailActivity activity;

	/**
	 * 생성자.
	 * @param activity 클릭 이벤트가 발생한 액티비티.
	 */
	FailFinishClickListener(PayFailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PayFailActivity.isDestroyed(activity)) {
			return;
		}

		if (!Global.canClick()) {
			return;
		}

		// Any other view sharing this listener does nothing.
		if (v.getId() == PayFailActivity.getOkButton(activity).getId()) {
			activity.finish();
		}
	}
}
