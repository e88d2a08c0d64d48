package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * transkey Result Data
 */
public class TranskeyResultData implements Parcelable
{
    public String transactionId;
    public String keyboardToken;
    public String encryptedPin;
    public String maskedPin;
    public int pinLength;
    public int elapsedMillis;
    public byte[] rawData;
    public String deviceId;
    public String hash;
    public String message;
    public String code;
    public int retryCount;

    public TranskeyResultData()
    {
    }

    /**
     * describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.transactionId);
        out.writeString(this.keyboardToken);
        out.writeString(this.encryptedPin);
        out.writeString(this.maskedPin);
        out.writeString(this.hash);
        out.writeByteArray(this.rawData);
        out.writeInt(this.pinLength);
        out.writeString(this.deviceId);
        out.writeString(this.message);
        out.writeString(this.code);
        out.writeInt(this.elapsedMillis);
        out.writeInt(this.retryCount);
    }

    public static final Creator<TranskeyResultData> CREATOR = new TranskeyResultDataCreator();
}
