package com.melrevik.wibeetalk.pay.bioauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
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
 * The biometric auth's PIN step: once the server's key arrives the keypad shows its keys, each
 * digit typed shows as '*', and OK stays off until the PIN has six digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayBioAuthPinFragmentTest {

	@Test
	public void thePinIsTypedOnTheKeypadAndOkWaitsForSixDigits() throws Exception {
		// No network: the key request fails before anything is sent (its address is hidden).
		Screens.offline();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PayBioAuthPinFragment fragment = new PayBioAuthPinFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		PayAPIResponseData key = new PayAPIResponseData();
		key.SEC_KEY = "SERVER-SEC-KEY-1";
		new SecureKeyCallback(fragment).onPayResult(true, key);
		Screens.later(200);

		View keypad = fragment.getView().findViewById(R.id.fl_pay_bio_auth_pin_fragment_keypad);
		assertNotNull("no keypad frame", keypad);
		for (String digit : new String[] {"1", "2", "3", "4", "5"}) {
			assertTrue("no key " + digit, Screens.tap(keypad, digit));
		}
		assertEquals("*****", fragment.pinInput.getText().toString());
		assertFalse(fragment.okButton.isEnabled());
		// the sixth digit turns OK on and sends the PIN at once (offline: it fails)
		assertTrue(Screens.tap(keypad, "6"));
		assertTrue(fragment.okButton.isEnabled());
		assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
		Screens.later(100);
		assertEquals(View.GONE, fragment.progressBar.getVisibility());
	}

	@Test
	public void aTapOnThePinBeforeTheKeyArrivesDoesNotCrash() throws Exception {
		// No network: the key request fails, so no keypad is built.
		Screens.offline();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PayBioAuthPinFragment fragment = new PayBioAuthPinFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);

		fragment.pinInput.performClick();
		fragment.pinInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(fragment.pinInput.isFocused());
	}
}
