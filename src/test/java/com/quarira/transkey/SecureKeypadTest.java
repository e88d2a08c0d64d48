/*
 * Opens the keypad on a bare activity, with type 4, a six-digit limit and a key string in the
 * intent. It types by clicking buttons found by their label, then checks the masked field and the
 * length limit. It also checks that the cipher text decrypts to the typed digits with that key but
 * not with another. The anonymous d records every int it is handed, so the event count and last
 * event can be checked at the end.
 */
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

	/**
	 * Walks the view tree depth first and clicks each Button whose text equals label. It keeps
	 * searching after a hit, so every button with that label is clicked.
	 */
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
		h keypad = new h(activity);
		keypad.a(intent, frame, input, null, null, null);
		keypad.e();
		final List<Integer> events = new ArrayList<Integer>();
		keypad.a(new d() {
			@Override
			public void a(int event) {
				events.add(event);
			}
		});
		assertFalse(keypad.d());
		assertNull(keypad.c());
		keypad.a(4);
		assertTrue(keypad.d());

		// Trace: seven digits against a maxLength of 6 keep only 123456. The arrow key then
		// removes the 6 and 9 is added, leaving 123459: six characters, shown as six asterisks.
		for (String digit : new String[] { "1", "2", "3", "4", "5", "6", "7" }) {
			press(frame, digit);
		}
		press(frame, "\u2190");
		press(frame, "9");
		assertEquals(6, keypad.g());
		assertEquals("******", input.getText().toString());
		String cipher = keypad.c();
		// The cipher string must not contain the plain digits.
		assertFalse(cipher.contains("12345"));

		// The buffer is sized to the six typed digits, as the assert above shows.
		byte[] out = new byte[keypad.g()];
		g cipherText = new g("SEED");
		// Decrypting with the same bytes as the secureKey extra recovers 123459.
		cipherText.c("SERVER-SEC-KEY-1".getBytes());
		assertTrue(cipherText.a(cipher, out));
		assertEquals("123459", new String(out));

		byte[] other = new byte[6];
		g wrongKey = new g("SEED");
		wrongKey.c("another-key-0000".getBytes());
		// A different key must either fail or yield other bytes.
		assertFalse(wrongKey.a(cipher, other) && "123459".equals(new String(other)));

		// OK is pressed last, so its event is the final one in the list.
		press(frame, "OK");
		assertFalse(keypad.d());
		assertEquals(Integer.valueOf(2), events.get(events.size() - 1));
		assertEquals(9, events.size());
	}
}
