package com.melrevik.wibeetalk.pay.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;
import com.quarira.transkey.SecureKeypadCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay PIN check: the keypad is set up with the key the server sends, the PIN is typed on it
 * and only masked and ciphered, a short PIN is refused on the spot, and the server's verdict
 * decides: a wrong PIN shows its message, only a right one reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayCheckPinFragmentTest {

	private static void type(PayCheckPinFragment fragment, String digits) {
		View keypad = fragment.getView().findViewById(R.id.fl_pay_check_pin_fragment_keypad);
		for (char digit : digits.toCharArray()) {
			assertTrue(Screens.tap(keypad, String.valueOf(digit)));
		}
	}

	private static PayAPIResponseData answer(String code, String text) {
		PayAPIResponseData data = new PayAPIResponseData();
		data.COM_RSLT_CD = code;
		data.COM_RSLT_TXT = text;
		return data;
	}

	@Test
	public void thePinIsTypedCipheredAndJudgedByTheServer() throws Exception {
		// No network: the requests fail before anything is sent (their addresses are hidden).
		Screens.unlockTaps();
		Screens.offline();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PayCheckPinFragment fragment = new PayCheckPinFragment("WIBTALKS");
		final List<PayAPIResponseData> accepted = new ArrayList<PayAPIResponseData>();
		fragment.setListener(new PinResultListener() {
			@Override
			public void onSuccess(PayAPIResponseData data) {
				accepted.add(data);
			}

			@Override
			public void onCancel() {
			}
		});
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		String unknown = host.getString(R.string.wibeetalk_pay_send_error_unknown_message);
		assertTrue(Screens.dialogText().contains(unknown));
		assertNull(fragment.keyPad);

		PayAPIResponseData key = answer("0000", null);
		key.SEC_KEY = "SERVER-SEC-KEY-1";
		new PinCheckSetupCallback(fragment).onPayResult(true, key);
		Screens.later(200);
		assertTrue(fragment.keyPad.isShowing());

		type(fragment, "123");
		EditText field = (EditText) fragment.getView().findViewById(R.id.et_pay_check_pin_layout_input_pin);
		assertEquals("***", field.getText().toString());
		fragment.getView().findViewById(R.id.tv_pay_check_pin_ok).performClick();
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_pay_input_pin_length_error_message)));

		// tapping the PIN field opens the keypad again, with what was typed kept
		fragment.getView().findViewById(R.id.ll_pay_check_pin_container).performClick();
		Screens.later(300);
		type(fragment, "45");
		String cipher = fragment.keyPad.getCipherText();
		assertFalse(cipher.contains("12345"));
		byte[] plain = new byte[5];
		SecureKeypadCipher server = new SecureKeypadCipher("SEED");
		server.setKey("SERVER-SEC-KEY-1".getBytes());
		assertTrue(server.decrypt(cipher, plain));
		assertEquals("12345", new String(plain));

		// the sixth digit sends the PIN at once; the keypad and the field are cleared
		type(fragment, "6");
		Screens.later(100);
		assertEquals(0, fragment.keyPad.getInputLength());
		assertEquals("", field.getText().toString());
		assertTrue(Screens.dialogText().contains(unknown));

		new PinCheckResponseCallback(fragment).onPayResult(false, answer("E401", "The PIN is wrong"));
		assertTrue(Screens.dialogText().contains("The PIN is wrong"));
		assertTrue(accepted.isEmpty());
		PayAPIResponseData right = answer("0000", null);
		new PinCheckResponseCallback(fragment).onPayResult(true, right);
		assertEquals(1, accepted.size());
	}
}
