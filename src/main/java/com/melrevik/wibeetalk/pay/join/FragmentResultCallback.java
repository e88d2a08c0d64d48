/*
 * Receives the result of a request started from RegistrationCompleteClickListener and closes the
 * hosting activity. The fragment is reached through the listener's fragment field, and nothing
 * happens if that fragment is already destroyed.
 */
package com.melrevik.wibeetalk.pay.join;

import android.app.Activity;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class FragmentResultCallback implements PayResultListener {

	final RegistrationCompleteClickListener fragment;

	FragmentResultCallback(final RegistrationCompleteClickListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPayResult(boolean result, PayAPIResponseData responseData) {
		if (PayAccountRegistrationCompleteFragment.isDestroyed(fragment.fragment)) {
			return;
		}

		// 결과와 관계없이 성공으로 처리하고 종료함.
		fragment.fragment.getActivity().setResult(Activity.RESULT_OK);
		fragment.fragment.getActivity().finish();
	}
}
