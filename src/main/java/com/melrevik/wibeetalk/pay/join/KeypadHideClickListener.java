package com.melrevik.wibeetalk.pay.join;

import android.view.View;

/**
 * 보안 키패드 숨기기 기능.
 */
final class KeypadHideClickListener implements View.OnClickListener {

	/** 클릭 이벤트가 발생한 프래그먼트. */
	final PayInputAccountInformationFragment fragment;

	/**
	 * 생성자.
	 * @param fragment 클릭 이벤트가 발생한 프래그먼트.
	 */
	KeypadHideClickListener(final PayInputAccountInformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The keypad may not exist yet, so a click does nothing then.
		if (this.fragment.secureKeypad == null) {
			return;
		}

		// close() is called only when isShowing() is true.
		if (this.fragment.secureKeypad.isShowing()) {
			this.fragment.secureKeypad.close();
		}
	}
}
