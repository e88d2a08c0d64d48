/*
 * Carries keypad view settings and entered data across a Parcel, writing every field in one fixed
 * order that differs from the declaration order. The reader behind CREATOR must read the same
 * values in the same order, or every later field shifts.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TransKeyViewDataParcel implements Parcelable
{
    /**
     * Written first; writeToParcel's own flags argument shadows it and is not written.
     */
    int flags = 0;
    /**
     * Two slots by default; writeStringArray records the length first, so a null array is written
     * as length -1.
     */
    String choices[] = new String[2];
    String text = "";
    byte[] encryptedData;
    String label;
    String hintText = "";
    String prompt;
    String errorText = "";
    int keyboardType;
    boolean secure = false;
    int maxLength = 0;
    int fontSize = 0;
    int textSize = 0;
    int minDigits = 0;
    int maxDigits = 0;
    int rowCount;
    int columnCount;
    boolean enabled = false;
    boolean visible = false;
    int padding;
    int gravity;
    int cursorPos = 0;
    boolean shuffled;
    boolean allowEmpty;
    String keyLayout = "";
    int lineCount = 0;
    boolean cancelable = false;
    int scramble = 0;
    int resultCode = 0;
    boolean focused = false;
    boolean clearOnEnter = false;
    boolean vibrate = false;
    boolean autoFocus = false;
    int accentColor = 0;
    String sessionId;
    public TransKeyViewDataParcel()   // default constructor
    {

    }

    public static final Creator<TransKeyViewDataParcel> CREATOR = new TransKeyViewDataParcelCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(this.flags);
        out.writeInt(this.maxLength);
        out.writeInt(this.gravity);
        out.writeInt(this.padding);
        out.writeString(this.prompt);
        out.writeStringArray(this.choices);
        out.writeString(this.text);
        // writeByteArray records the length first, so a null array is written as length -1.
        out.writeByteArray(this.encryptedData);
        out.writeInt(this.rowCount);
        out.writeInt(this.columnCount);
        out.writeInt(this.keyboardType);
        // Each boolean goes out as a one-element array, so the reader needs one array read per
        // flag, not a single int read.
        out.writeBooleanArray(new boolean[]{this.allowEmpty});
        out.writeBooleanArray(new boolean[]{this.shuffled});
        out.writeBooleanArray(new boolean[]{this.secure});
        out.writeString(this.label);
        out.writeString(this.hintText);
        out.writeString(this.errorText);
        out.writeInt(this.textSize);
        out.writeInt(this.fontSize);
        out.writeInt(this.minDigits);
        out.writeInt(this.maxDigits);
        out.writeInt(this.cursorPos);
        out.writeBooleanArray(new boolean[]{this.enabled});
        out.writeBooleanArray(new boolean[]{this.visible});
        out.writeString(this.keyLayout);
        out.writeInt(this.lineCount);
        out.writeBooleanArray(new boolean[]{this.cancelable});
        out.writeInt(this.scramble);
        out.writeInt(this.resultCode);
        out.writeBooleanArray(new boolean[]{this.focused});
        out.writeBooleanArray(new boolean[]{this.clearOnEnter});
        out.writeBooleanArray(new boolean[]{this.vibrate});
        out.writeInt(this.accentColor);
        out.writeBooleanArray(new boolean[]{this.autoFocus});
        // sessionId is written last, so fields appended after it leave the earlier positions
        // unchanged.
        out.writeString(this.sessionId);
    }
}
