package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/**
 * One key of the secure keypad: its image, its id (0 and up for a character key, negative for a
 * control key, -9 for a blank one), the code of its character, and the rectangle in the keypad
 * that a touch must fall in to hit it.
 */
public class KeyButton extends ImageView
{
  final int keyId;
  int keyCode;
  int keyWidth;
  int keyHeight;
  int hitLeft;
  int hitTop;
  int hitRight;
  int hitBottom;
  /** Where a key preview pops up: the key's horizontal middle and its top. */
  int popupX;
  int popupY;
  int row;
  int column;

  public KeyButton(Context context, int keyId)
  {
    super(context);
    this.keyId = keyId;
  }
}
