/*
 * Restores a keypad result from a Parcel into a new TranskeyResultData: its ids, encrypted and
 * masked PIN, raw bytes and counters. The reads follow the writer's order exactly, so both sides
 * must change together.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TranskeyResultData from a Parcel, reading the fields in the order writeToParcel wrote them.
 */
final class TranskeyResultDataCreator implements Parcelable.Creator<TranskeyResultData> {
	@Override
	public final TranskeyResultData createFromParcel(Parcel in) {
		TranskeyResultData o = new TranskeyResultData();
		boolean[] flag = new boolean[1];
		o.transactionId = in.readString();
		o.keyboardToken = in.readString();
		o.encryptedPin = in.readString();
		o.maskedPin = in.readString();
		o.hash = in.readString();
		o.rawData = in.createByteArray();
		o.pinLength = in.readInt();
		o.deviceId = in.readString();
		o.message = in.readString();
		o.code = in.readString();
		// Read as an int, so the writer must send it with writeInt too.
		o.elapsedMillis = in.readInt();
		o.retryCount = in.readInt();
		return o;
	}

	@Override
	public final TranskeyResultData[] newArray(int size) {
		return new TranskeyResultData[size];
	}
}
