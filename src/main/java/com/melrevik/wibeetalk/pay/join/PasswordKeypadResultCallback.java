/*
 * Handles the server reply that carries the secure keypad key. After the progress bar is hidden, a
 * successful reply with SEC_KEY creates or reuses the activity's password and confirmation
 * SecureKeypad objects and sets each one up with its own field, key scroll and key layout. A
 * failed reply shows its COM_RSLT_TXT as a finish message, or an unknown-error message when no
 * response data arrived.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.quarira.transkey.SecureKeypad;

final class PasswordKeypadResultCallback implements PayResultListener {

	final PayJoinInternetBankingActivity activity;

	PasswordKeypadResultCallback(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(boolean result, PayAPIResponseData responseData) {
		// The reply can arrive after the screen has closed, so nothing is touched on a destroyed
		// activity.
		if (PayJoinInternetBankingActivity.isDestroyed(activity)) {
			return;
		}

		final View progressBar = PayJoinInternetBankingActivity.getProgressBar(activity);
		progressBar.setVisibility(View.GONE);

		if (result && responseData.SEC_KEY != null) {
			/* 보안키패드 생성 */
			final String field = activity.getString(R.string.wibeetalk_pay_join_step4_internet_banking_input_password_hint);
			final FrameLayout frame = (FrameLayout)activity.findViewById(R.id.fl_pay_join_internet_banking_keypad);
			final EditText editText = (EditText)activity.findViewById(R.id.et_pay_join_internet_banking_fragment_banking_pw);
			final HorizontalScrollView scrollView = (HorizontalScrollView)activity.findViewById(R.id.banking_password_keyscroll);
			final LinearLayout layout = (LinearLayout)activity.findViewById(R.id.banking_password_keylayout);
			final RelativeLayout keypadBallen = (RelativeLayout)activity.findViewById(R.id.keypadBallon);
			final String secKey = responseData.SEC_KEY;
			try {
				// An existing keypad is reused and set up again with the new key instead of being
				// replaced.
				if (activity.passwordKeypad == null) {
					activity.passwordKeypad = new SecureKeypad(activity);
				}
				// Both keypads get the same intent arguments apart from the hint string, and they
				// differ in setup only by the edit text, scroll and layout views.
				final Intent transkeyIntent = activity.createKeypadIntent(5, "text1", field, 10, secKey);
				activity.passwordKeypad.setup(transkeyIntent, frame, editText, scrollView, layout ,keypadBallen);
				activity.passwordKeypad.buildKeys();
			} catch (Exception e) {
				e.printStackTrace();
			}

			/* 보안키패드 생성 : 비밀번호 검증 */
			final String field_check = activity.getString(R.string.wibeetalk_pay_join_step4_internet_banking_input_password_check_hint);
			// The confirmation keypad uses the same frame and balloon view as the password keypad.
			final FrameLayout frame_check = (FrameLayout)activity.findViewById(R.id.fl_pay_join_internet_banking_keypad);
			final EditText editText_check = (EditText)activity.findViewById(R.id.et_pay_join_internet_banking_fragment_banking_pw_check);
			final HorizontalScrollView scrollView_check = (HorizontalScrollView)activity.findViewById(R.id.banking_password_confirm_keyscroll);
			final LinearLayout layout_check = (LinearLayout)activity.findViewById(R.id.banking_password_confirm_keylayout);
			final RelativeLayout keypadBallen_check = (RelativeLayout)activity.findViewById(R.id.keypadBallon);
			final String secKey_check = responseData.SEC_KEY;
			try {
				if (activity.confirmKeypad == null) {
					activity.confirmKeypad = new SecureKeypad(activity);
				}
				final Intent transkeyIntent_check = activity.createKeypadIntent(5, "text1", field_check, 10, secKey_check);
				activity.confirmKeypad.setup(transkeyIntent_check, frame_check, editText_check, scrollView_check, layout_check, keypadBallen_check);
				activity.confirmKeypad.buildKeys();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Whatever COM_RSLT_CD holds, COM_RSLT_TXT is shown through showFinishMessage.
			if (responseData != null) {
				if ("finish".equals(responseData.COM_RSLT_CD)) {
					activity.showFinishMessage(responseData.COM_RSLT_TXT);
				} else {
					activity.showFinishMessage(responseData.COM_RSLT_TXT);
				}
			} else {
				// With no response data there is no server text, so a generic unknown-error
				// message is shown.
				activity.showUnknownError();
			}
		}
	}
}
