package com.quarira.transkey;

/**
 * Listener of the secure keypad: called after each key with 0 for an added character, 1 for a
 * deleted one and 2 when the keypad is closed with its done key.
 */
public interface SecureKeypadListener {
	void onKeypadEvent(int event);
}
