/*
 * Keeps the agree label's colour in step with the agree checkbox whenever its checked state
 * changes. Events that arrive after the activity is destroyed are ignored.
 */
package com.melrevik.wibeetalk.pay.join;

import android.graphics.Color;
import android.widget.CompoundButton;

final class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PayJoinInternetBankingActivity activity;

	/**
	 * 생성자.
	 * @param activity 체크 상태 변경 이벤트가 발생한 액티비티.
	 */
	AgreeCheckChangeListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (PayJoinInternetBankingActivity.isDestroyed(activity)) {
			return;
		}

		// Only the agree checkbox is handled; a change from any other button reaching this
		// listener is ignored.
		if(buttonView.getId() == PayJoinInternetBankingActivity.getAgreeCheckBox(activity).getId()) {
			if(isChecked) {
				PayJoinInternetBankingActivity.getAgreeText(activity).setTextColor(Color.parseColor("#00a8ff"));
			} else {
				PayJoinInternetBankingActivity.getAgreeText(activity).setTextColor(Color.parseColor("#828282"));
			}
		}
	}
}
