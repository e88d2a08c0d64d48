/*
 * Restores the keypad's launch parameters from a Parcel into a fresh TranskeyParams, field by
 * field. The sequence of reads is the wire format, so it must match the writer exactly.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TranskeyParams from a Parcel, reading the fields in the order writeToParcel wrote them.
 */
final class TranskeyParamsCreator implements Parcelable.Creator<TranskeyParams> {
	@Override
	public final TranskeyParams createFromParcel(Parcel in) {
		TranskeyParams o = new TranskeyParams();
		// Reused for both booleans, secure and defaultValue, each sent as a one-element array.
		boolean[] flag = new boolean[1];
		o.timeoutSeconds = in.readInt();
		o.mode = in.readInt();
		o.title = in.readString();
		o.fontSize = in.readInt();
		o.maxLength = in.readInt();
		in.readBooleanArray(flag);
		o.secure = flag[0];
		in.readBooleanArray(flag);
		o.defaultValue = flag[0];
		o.hint = in.readString();
		o.prompt = in.readString();
		o.message = in.readString();
		o.label = in.readString();
		o.minLength = in.readInt();
		o.keypadType = in.readInt();
		o.defaultValueText = in.readString();
		return o;
	}

	@Override
	public final TranskeyParams[] newArray(int size) {
		return new TranskeyParams[size];
	}
}
