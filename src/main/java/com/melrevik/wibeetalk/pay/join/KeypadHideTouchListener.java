package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

/**
 * 보안 키패드 숨기기 기능.
 */
final class KeypadHideTouchListener implements View.OnTouchListener {

	/** 터치 이벤트가 발생한 프래그먼트. */
	final PayInputAccountInformationFragment fragment;

	/**
	 * 생성자.
	 * @param fragment 터치 이벤트가 발생한 프래그먼트.
	 */
	KeypadHideTouchListener(final PayInputAccountInformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is handled; returning false lets the view process the touch too.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.fragment.secureKeypad == null) {
				return false;
			}
			if (this.fragment.secureKeypad.isShowing()) {
				this.fragment.secureKeypad.close();
			}
		}

		return false;
	}
}
