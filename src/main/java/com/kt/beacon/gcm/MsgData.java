/*
 * One key/value item of a push message that travels through a Parcel; its CREATOR rebuilds it with
 * the Parcel constructor.
 */
package com.kt.beacon.gcm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 푸시 메시지의 한 항목: 이름과 값.
 */
public class MsgData implements Parcelable {

    public static final Parcelable.Creator<MsgData> CREATOR = new MsgDataCreator();

    private final String key;
    private final String value;

    /**
     * Reads the key and then the value, the order writeToParcel writes them; swapping either side
     * would exchange the two fields.
     */
    public MsgData(Parcel parcel) {
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return key + " : " + value;
    }
}
