package com.quarira.transkey;

/**
 * Told of the keypad's keys: a key that was pressed, and the key under a moving touch (null when
 * the touch is over none).
 */
public interface KeyListener
{
  void onKeyClick(KeyButton key);

  void onKeyHover(KeyButton key);
}
