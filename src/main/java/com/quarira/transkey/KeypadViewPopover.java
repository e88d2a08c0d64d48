/*
 * Same single-finger keypad tracking as KeypadViewDialog: onInterceptTouchEvent hit-tests each
 * down or move point with findKeyAt, keeps the key under the finger drawn pressed through
 * highlightKey, and on release sends the key under the lift point to listener.onKeyClick. Its
 * static labels alternate between ResultRunnable.decode and LogLabelLookup.decode, and its section
 * sizes list the symbol codes first. The gesture state in pressedKey, currentKey and previousKey
 * is reset when the finger lifts, and keys and listener must be filled before the first touch.
 */
package com.quarira.transkey;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

public class KeypadViewPopover extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    static final String[] sectionNames = {ResultRunnable.decode(""),
            LogLabelLookup.decode(""),
            ResultRunnable.decode(""),
            LogLabelLookup.decode(""),
            ResultRunnable.decode("")};

    /**
     * Needed before any release over a key, since that path calls onKeyClick unguarded; only
     * onClick checks for null.
     */
    KeyListener listener;
    public static int[] keyOrder =
            {
            };
    public static int[] symbolCodes = {};
    public static int[] shiftCodes = {};
    public static int[] letterCodes = {};
    public static int[] numberCodes = {};
    public static int[] specialCodes = {};
    static String title = "";
    static String text = "";
    static int modeNormal = 0;
    static int modeShift = 1;
    static int modeNumeric = 2;
    static int modeSymbol = 3;
    static int modeCaps = 4;
    static int modeSpecial = 5;
    static int modeAlt = 6;
    /**
     * Set to 1 to make onInterceptTouchEvent pass events through with no tracking.
     */
    int blocked;

    /**
     * Type 4 uses the special pair of backgrounds, and type 9 never gets the shift one.
     */
    public int keypadType;

    /**
     * Every value must be a KeyButton, because findKeyAt casts without checking.
     */
    Map<Integer, Object> keys;
    int touchX;  // the X coordinate of the touch
    int touchY;  // the Y coordinate of the touch
    int currentKey;
    int previousKey;
    /**
     * Only one key is drawn pressed at a time; this is it, or null.
     */
    private KeyButton pressedKey;
    private int pressedBackground;
    private int specialPressedBackground;
    private int specialBackground;
    private int normalBackground;
    private int shiftBackground;

    static String[] buttonLabels = {LogLabelLookup.decode(""),
            ResultRunnable.decode(""),
            LogLabelLookup.decode(""),
            ResultRunnable.decode(""),
            LogLabelLookup.decode(""),
            ResultRunnable.decode(""),
            LogLabelLookup.decode("")};

    /**
     * The order here is symbol, shift, letter, number, special, unlike the dialog keypad; lengths
     * are read at class init, so later array swaps are not reflected.
     */
    static int[] sectionSizes =
            {
                    symbolCodes.length,
                    shiftCodes.length,
                    letterCodes.length,
                    numberCodes.length,
                    specialCodes.length};

    static final int[][] keyRows =
            {
            };

    static final int[][] keyGridAlt =
            {
            } ;

    static final int[][] keyGrid =
            {
            };

    protected KeypadViewPopover()
    {
        super(null);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        KeyButton key;
        if (LogConfig.logging) Log.i("", LogLabelLookup.decode("") + event);
        // While blocked, the highlight state is left exactly as it was.
        if (blocked == 1)
        {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();  // find touch coordinates

                touchY = (int) event.getY();
                key = findKeyAt(touchX, touchY);
                if (key != null)
                {
                    currentKey = key.keyCode;
                    // previousKey guards against redrawing, so a move that stays on keyCode 7
                    // after entering it changes nothing.
                    if (previousKey != currentKey)
                    {
                        previousKey = currentKey;
                        highlightKey(pressedKey, false);      // not pressed
                        highlightKey(key, true);              // pressed
                        pressedKey = key;
                    }
                }
                else
                {
                    // Leaving all keys clears the highlight, so entering any key again redraws it.
                    previousKey = 0;
                    currentKey = 0;
                    highlightKey(pressedKey, false);      // not pressed
                    pressedKey = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX(); // find touch coordinates
                touchY = (int) event.getY();
                key = findKeyAt(touchX, touchY);
                if (key != null)
                {
                    // Dispatch happens before the highlight is cleared, and a key under the lift
                    // point is sent even if the press began elsewhere.
                    listener.onKeyClick(key);
                    highlightKey(key, false);           // not pressed
                    pressedKey = null;
                }
                else
                {
                    highlightKey(pressedKey, false);         // not pressed
                    pressedKey = null;
                }
                previousKey = 0;
                currentKey = 0;
                break;
            default:
                break;
        }

        // The base result is returned, so the children still handle the gesture.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        return super.onKeyDown(keyCode, msg);
    }


    /**
     * Returns the key whose bounds contain the given point, or null if there is none.
     */
    private KeyButton findKeyAt(int x, int y)
    {
        KeyButton key;
        for (Map.Entry<Integer, Object> pressed : keys.entrySet())
        {
            key = (KeyButton) pressed.getValue();
            // Bounds are inclusive on all four sides, so y equal to hitBottom still hits.
            if (x >= key.hitLeft && x <= key.hitRight && y >= key.hitTop && y <= key.hitBottom)
            {
                if (LogConfig.logging) Log.i("", ResultRunnable.decode("") + LogLabelLookup.decode("") + ResultRunnable.decode("") + LogLabelLookup.decode("") + key.row + ResultRunnable.decode("") + key.column);
                if (LogConfig.logging)
                    Log.i("", LogLabelLookup.decode("") + key.hitLeft + ResultRunnable.decode("") + key.hitTop + LogLabelLookup.decode("") + key.hitRight + ResultRunnable.decode("") + key.hitBottom);
                return key;
            }
        }
        return null;
    }

    private void highlightKey(KeyButton keyView, boolean pressed)
    {
        if (null == keyView)
        {
            return;
        }
        // Keys with a negative keyId keep their background.
        if (keyView.keyId >= 0)
        {
            if (pressed)
            {
                if (keypadType == 4)
                {
                    keyView.setBackgroundResource(specialPressedBackground);
                }
                else
                {
                    keyView.setBackgroundResource(pressedBackground);
                }
            }
            else  // not pressed
            {
                // Example: keyId 4 released on keypadType 2 gets shiftBackground, while keyId 4 on
                // type 9, or keyId 15 on type 2, gets normalBackground.
                if (keypadType == 4)
                {
                    keyView.setBackgroundResource(specialBackground);
                }
                else if ((keypadType != 9) && (keyView.keyId < 10))
                {
                    keyView.setBackgroundResource(shiftBackground);
                }
                else
                {
                    keyView.setBackgroundResource(normalBackground);
                }
            }
        }
    }


    /**
     * Notification that a keyboard key has been clicked.
     */
    @Override
    public void onClick(View v)
    {
        // Clicks from views that are not KeyButton, or made while no listener is set, are dropped.
        if ((listener != null) && (v instanceof KeyButton))
        {
            listener.onKeyClick((KeyButton) v);
        }
    }

    /**
     * Notification that a keyboard key has been touched
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }
}
