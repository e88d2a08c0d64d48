package com.quarira.transkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PIN entry: digits typed on the secure keypad come out only as cipher text under the server key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecureKeypadTest {

	private static void press(View root, String label) {
		if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				press(((ViewGroup) root).getChildAt(i), label);
			}
		}
	}

	@Test
	public void typedPinIsMaskedLimitedAndDecryptsOnlyWithTheServerKey() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		EditText input = new EditText(activity);
		Intent intent = new Intent();
		intent.putExtra("keypadType", 4);
		intent.putExtra("maxLength", 6);
		intent.putExtra("secureKey", "SERVER-SEC-KEY-1");
		SecureKeypad keypad = new SecureKeypad(activity);
		keypad.setup(intent, frame, input, null, null, null);
		keypad.buildKeys();
		final List<Integer> events = new ArrayList<Integer>();
		keypad.setListener(new SecureKeypadListener() {
			@Override
			public void onKeypadEvent(int event) {
				events.add(event);
			}
		});
		assertFalse(keypad.isShowing());
		assertNull(keypad.getCipherText());
		keypad.show(4);
		assertTrue(keypad.isShowing());

		for (String digit : new String[] { "1", "2", "3", "4", "5", "6", "7" }) {
			press(frame, digit);
		}
		press(frame, "\u2190");
		press(frame, "9");
		assertEquals(6, keypad.getInputLength());
		assertEquals("******", input.getText().toString());
		String cipher = keypad.getCipherText();
		assertFalse(cipher.contains("12345"));

		byte[] out = new byte[keypad.getInputLength()];
		SecureKeypadCipher cipherText = new SecureKeypadCipher("SEED");
		cipherText.setKey("SERVER-SEC-KEY-1".getBytes());
		assertTrue(cipherText.decrypt(cipher, out));
		assertEquals("123459", new String(out));

		byte[] other = new byte[6];
		SecureKeypadCipher wrongKey = new SecureKeypadCipher("SEED");
		wrongKey.setKey("another-key-0000".getBytes());
		assertFalse(wrongKey.decrypt(cipher, other) && "123459".equals(new String(other)));

		press(frame, "OK");
		assertFalse(keypad.isShowing());
		assertEquals(Integer.valueOf(2), events.get(events.size() - 1));
		assertEquals(9, events.size());
	}
}
