/*
 * Turns a Parcel back into the keypad view's settings. createFromParcel makes an empty
 * TransKeyViewDataParcel and fills each field straight from the stream, and newArray lets the
 * platform build typed arrays of it. The sequence of reads is the wire format, so adding, removing
 * or moving a field here needs the same change on the writing side.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TransKeyViewDataParcel from a Parcel, reading the fields in the order writeToParcel wrote them.
 */
final class TransKeyViewDataParcelCreator implements Parcelable.Creator<TransKeyViewDataParcel> {
	@Override
	public final TransKeyViewDataParcel createFromParcel(Parcel in) {
		TransKeyViewDataParcel o = new TransKeyViewDataParcel();
		// One scratch slot is reused for every boolean, so each boolean must have been written as
		// a one-element array, or readBooleanArray fails on the length.
		boolean[] flag = new boolean[1];
		o.flags = in.readInt();
		o.maxLength = in.readInt();
		o.gravity = in.readInt();
		o.padding = in.readInt();
		o.prompt = in.readString();
		o.choices = in.createStringArray();
		o.text = in.readString();
		o.encryptedData = in.createByteArray();
		o.rowCount = in.readInt();
		o.columnCount = in.readInt();
		o.keyboardType = in.readInt();
		in.readBooleanArray(flag);
		o.allowEmpty = flag[0];
		in.readBooleanArray(flag);
		o.shuffled = flag[0];
		in.readBooleanArray(flag);
		o.secure = flag[0];
		o.label = in.readString();
		o.hintText = in.readString();
		o.errorText = in.readString();
		o.textSize = in.readInt();
		o.fontSize = in.readInt();
		o.minDigits = in.readInt();
		o.maxDigits = in.readInt();
		o.cursorPos = in.readInt();
		in.readBooleanArray(flag);
		o.enabled = flag[0];
		in.readBooleanArray(flag);
		o.visible = flag[0];
		o.keyLayout = in.readString();
		o.lineCount = in.readInt();
		in.readBooleanArray(flag);
		o.cancelable = flag[0];
		o.scramble = in.readInt();
		o.resultCode = in.readInt();
		in.readBooleanArray(flag);
		o.focused = flag[0];
		in.readBooleanArray(flag);
		o.clearOnEnter = flag[0];
		in.readBooleanArray(flag);
		o.vibrate = flag[0];
		o.accentColor = in.readInt();
		in.readBooleanArray(flag);
		o.autoFocus = flag[0];
		o.sessionId = in.readString();
		return o;
	}

	@Override
	public final TransKeyViewDataParcel[] newArray(int size) {
		// The slots start out null and are filled by the caller.
		return new TransKeyViewDataParcel[size];
	}
}
