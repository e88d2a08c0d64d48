package com.quarira.transkey;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The secure keypad: draws its own keys into the given frame, keeps what is typed out of the
 * system keyboard, shows one '*' per character in the input field and hands the input on only
 * as SEED cipher text under the key that the server sent (read back with SecureKeypadCipher).
 * Intent extras: "keypadType" (4 digits, 5 digits and letters), "hint", "maxLength",
 * "secureKey".
 */
public class SecureKeypad implements View.OnClickListener {
	static final String DELETE = "\u2190";
	static final String DONE = "OK";

	private final Context context;
	private FrameLayout frame;
	private EditText input;
	private int keypadType = 4;
	private int maxLength = 6;
	private byte[] key;
	private final StringBuilder typed = new StringBuilder();
	private LinearLayout keys;
	private boolean active;
	private SecureKeypadListener listener;

	public SecureKeypad(Context context) {
		this.context = context;
	}

	/** Sets the keypad up from the intent and the views it draws into. */
	public void setup(Intent intent, FrameLayout frame, EditText input, HorizontalScrollView scroll,
			LinearLayout layout, RelativeLayout balloon) {
		this.frame = frame;
		this.input = input;
		keypadType = intent.getIntExtra("keypadType", 4);
		maxLength = intent.getIntExtra("maxLength", 6);
		String secureKey = intent.getStringExtra("secureKey");
		key = secureKey == null ? null : SecureKeypadCipher.key16(secureKey.getBytes());
		if (input != null) {
			input.setHint(intent.getStringExtra("hint"));
			input.setShowSoftInputOnFocus(false);
		}
	}

	/** Builds the keys, hidden until show(int) shows them. */
	public void buildKeys() {
		if (frame == null) {
			return;
		}
		if (keys != null) {
			frame.removeView(keys);
		}
		keys = new LinearLayout(context);
		keys.setOrientation(LinearLayout.VERTICAL);
		String rows[] = keypadType == 5
				? new String[] { "1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm" }
				: new String[] { "123", "456", "789", "0" };
		for (String row : rows) {
			LinearLayout line = new LinearLayout(context);
			for (char c : row.toCharArray()) {
				line.addView(key(String.valueOf(c)));
			}
			if (row == rows[rows.length - 1]) {
				line.addView(key(DELETE));
				line.addView(key(DONE));
			}
			keys.addView(line);
		}
		keys.setVisibility(active ? View.VISIBLE : View.GONE);
		frame.addView(keys, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private Button key(String label) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(this);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** Draws the keys again, keeping what was typed. */
	public void redraw() {
		buildKeys();
	}

	/** Shows the keypad of the given type. */
	public void show(int type) {
		if (type != keypadType) {
			keypadType = type;
			buildKeys();
		}
		active = true;
		if (frame != null) {
			frame.setVisibility(View.VISIBLE);
		}
		if (keys != null) {
			keys.setVisibility(View.VISIBLE);
		}
	}

	/** Whether the keypad is showing. */
	public boolean isShowing() {
		return active;
	}

	/** Closes the keypad; what was typed stays. */
	public void close() {
		active = false;
		if (keys != null) {
			keys.setVisibility(View.GONE);
		}
	}

	/** Clears what was typed. */
	public void clear() {
		typed.setLength(0);
		showMask();
	}

	/** Sets a new key for the cipher text. */
	public void setKey(byte[] key) {
		this.key = SecureKeypadCipher.key16(key);
	}

	public void setListener(SecureKeypadListener listener) {
		this.listener = listener;
	}

	/** How many characters were typed. */
	public int getInputLength() {
		return typed.length();
	}

	/** What was typed, as hex SEED cipher text; null with nothing typed or no key. */
	public String getCipherText() {
		if (typed.length() == 0 || key == null) {
			return null;
		}
		try {
			byte[] out = SecureKeypadCipher.run(true, key, typed.toString().getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b : out) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onClick(View view) {
		String label = ((Button) view).getText().toString();
		int event;
		if (DONE.equals(label)) {
			close();
			event = 2;
		} else if (DELETE.equals(label)) {
			if (typed.length() == 0) {
				return;
			}
			typed.setLength(typed.length() - 1);
			event = 1;
		} else {
			if (typed.length() >= maxLength) {
				return;
			}
			typed.append(label);
			event = 0;
		}
		showMask();
		if (listener != null) {
			listener.onKeypadEvent(event);
		}
	}

	private void showMask() {
		if (input != null) {
			StringBuilder mask = new StringBuilder();
			for (int i = 0; i < typed.length(); i++) {
				mask.append('*');
			}
			input.setText(mask);
		}
	}
}
