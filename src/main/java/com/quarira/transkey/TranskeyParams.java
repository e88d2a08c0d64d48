package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TranskeyParams implements Parcelable
{
    public int timeoutSeconds = 5;
    public int mode = 0;
    public String title;
    public String prompt;
    public String hint;
    public String defaultValueText;
    public String label;
    public String message;
    public int maxLength = 0;
    public int minLength = 0;
    public int keypadType = 0;
    public int fontSize = 16;
    public boolean secure = false;
    public boolean defaultValue = false;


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
        out.writeInt(this.timeoutSeconds);
        out.writeInt(this.mode);
        out.writeString(this.title);
        out.writeInt(this.fontSize);
        out.writeInt(this.maxLength);
        out.writeBooleanArray(new boolean[]{this.secure});
        out.writeBooleanArray(new boolean[]{this.defaultValue});
        out.writeString(this.hint);
        out.writeString(this.prompt);
        out.writeString(this.message);
        out.writeString(this.label);
        out.writeInt(this.minLength);
        out.writeInt(this.keypadType);
        out.writeString(this.defaultValueText);
    }

    public static final Creator<TranskeyParams> CREATOR = new TranskeyParamsCreator();
}
