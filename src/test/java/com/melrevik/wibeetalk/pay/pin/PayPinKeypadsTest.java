package com.melrevik.wibeetalk.pay.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The PIN keypads of the PIN reset (new PIN and its confirmation) and of the PIN change screen:
 * once the server's key arrives the keypad shows its keys, each digit typed shows as '*', and a
 * PIN shorter than six digits is refused; a digit that can't be decrypted leaves its box blank; the
 * image PIN step comes back as itself when the system rebuilds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPinKeypadsTest {

	private static void type(View keypad, String digits) {
		assertNotNull("no keypad frame", keypad);
		for (char digit : digits.toCharArray()) {
			assertTrue("no key " + digit, Screens.tap(keypad, String.valueOf(digit)));
		}
	}

	private static PayAPIResponseData key() {
		PayAPIResponseData data = new PayAPIResponseData();
		data.COM_RSLT_CD = "0000";
		data.SEC_KEY = "SERVER-SEC-KEY-1";
		return data;
	}

	/** The PIN reset's new-PIN step, once the server's key has arrived. */
	private static PayInputPinFragment resetPinStep() {
		// No network: the key request fails before anything is sent (its address is hidden).
		Screens.unlockTaps();
		Screens.offline();
		PayPinResetControlActivity host = Robolectric.buildActivity(PayPinResetControlActivity.class).setup().get();
		PayPinResetControlActivity.showPinFragment(host);
		Screens.later(100);
		PayInputPinFragment fragment = (PayInputPinFragment) host.getSupportFragmentManager().findFragmentByTag("PayInputPinFragment");
		new PinInputSetupCallback(fragment).onPayResult(true, key());
		Screens.later(200);
		return fragment;
	}

	@Test
	public void theNewPinIsTypedAndConfirmedOnTheResetKeypads() throws Exception {
		PayInputPinFragment fragment = resetPinStep();
		View keypad = fragment.getView().findViewById(R.id.fl_pay_pin_registration_fragment_keypad);
		type(keypad, "123456");
		assertEquals("******", fragment.firstInputField.getText().toString());
		// the sixth digit hands on to the confirmation keypad
		Screens.later(1000);
		type(keypad, "123");
		assertEquals("***", fragment.secondInputField.getText().toString());
		fragment.okButton.performClick();
		assertTrue(Screens.dialogText().contains(fragment.getString(R.string.wibeetalk_pay_input_pin_length_error_message)));
	}

	@Test
	public void aDigitThatCannotBeDecryptedLeavesItsBoxBlank() throws Exception {
		PayInputPinFragment fragment = resetPinStep();
		// the keypad's cipher text no longer opens with the key the screen holds
		PayInputPinFragment.setEncryptedPin(fragment, "OTHER-SEC-KEY-22");

		type(fragment.getView().findViewById(R.id.fl_pay_pin_registration_fragment_keypad), "12");
		assertEquals("**", fragment.firstInputField.getText().toString());
		assertEquals("", fragment.pinDigit2.getText().toString());
	}

	@Test
	public void theCurrentAndNewPinAreTypedOnThePinChangeKeypads() throws Exception {
		Screens.unlockTaps();
		Screens.offline();
		PayPinChangeActivity activity = Robolectric.buildActivity(PayPinChangeActivity.class).setup().get();
		Screens.later(100);
		new PinKeypadSetupCallback(activity).onPayResult(true, key());

		View keypad = activity.findViewById(R.id.fl_pay_change_pin_fragment_keypad);
		activity.currentPinInput.performClick();
		type(keypad, "123456");
		activity.newPinInput.performClick();
		type(keypad, "654");
		assertEquals("******", activity.currentPinInput.getText().toString());
		assertEquals("***", activity.newPinInput.getText().toString());
		activity.okButton.performClick();
		assertTrue(Screens.dialogText().contains(activity.getString(R.string.wibeetalk_pay_input_pin_length_error_message)));
	}

	@Test
	public void theImagePinStepComesBackAfterARotation() {
		// No network: the keypad's key request fails before anything is sent (its address is hidden).
		Screens.offline();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new PayInputPinFragment(3, null, null), "PayInputPinFragment").commitNow();

		controller.recreate();
		PayInputPinFragment shown = (PayInputPinFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PayInputPinFragment");
		assertEquals(View.GONE, shown.secondInputLayout.getVisibility());
		assertEquals(View.VISIBLE, shown.resettingButton.getVisibility());
	}
}
