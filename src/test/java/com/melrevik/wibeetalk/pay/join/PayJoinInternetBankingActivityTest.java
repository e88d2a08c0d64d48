package com.melrevik.wibeetalk.pay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The internet banking join, as the pay join opens it for a "WO" join: once the server's key
 * arrives the password and its confirmation are typed on the secure keypad, each key shown as
 * '*', and a password shorter than six is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayJoinInternetBankingActivityTest {

	private static void type(View keypad, String keys) {
		assertNotNull("no keypad frame", keypad);
		for (char key : keys.toCharArray()) {
			assertTrue("no key " + key, Screens.tap(keypad, String.valueOf(key)));
		}
	}

	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void thePasswordIsTypedTwiceAndAShortOneRefused() throws Exception {
		// No network: the key request fails before anything is sent (its address is hidden).
		Screens.unlockTaps();
		Screens.offline();
		PayJoinInternetBankingActivity activity = Robolectric.buildActivity(PayJoinInternetBankingActivity.class).setup().get();
		Screens.later(100);
		PayAPIResponseData key = new PayAPIResponseData();
		key.SEC_KEY = "SERVER-SEC-KEY-1";
		new PasswordKeypadResultCallback(activity).onPayResult(true, key);

		View keypad = activity.findViewById(R.id.fl_pay_join_internet_banking_keypad);
		touch(activity.passwordEdit);
		type(keypad, "abc12");
		touch(activity.passwordConfirmEdit);
		type(keypad, "abc123");
		assertEquals("*****", activity.passwordEdit.getText().toString());
		assertEquals("******", activity.passwordConfirmEdit.getText().toString());

		activity.agreeLayout.performClick();
		activity.bankingIdEdit.setText("KIM01");
		activity.idCheckText.performClick();
		activity.okView.performClick();
		String tooShort = String.format(activity.getString(R.string.wibeetalk_pay_password_length_error_message_format), 6);
		assertTrue(Screens.dialogText().contains(tooShort));
	}
}
