/*
 * Parcelable push message made of the BaseMessage fields, a label and a list of MsgData entries.
 * The Parcel constructor must read in exactly the order writeToParcel writes: base fields, label,
 * then the typed list.
 */
package com.kt.beacon.gcm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushMessageData extends BaseMessage implements Parcelable {
    public PushMessageData(){
        messages = new ArrayList<MsgData>();
    }
    public PushMessageData(Parcel parcel) {
        messages = new ArrayList<MsgData>();
        readBaseFields(parcel);
        this.label = parcel.readString();
        // readTypedList fills the fresh list created above, using MsgData.CREATOR for each entry.
        parcel.readTypedList(this.messages, MsgData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        writeBaseFields(parcel);
        parcel.writeString(this.label);
        parcel.writeTypedList(this.messages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder(super.toString());
        int i = 0;
        for(int j = messages.size(); i < j; i++) {
            MsgData msgdata = messages.get(i);
            // Each message is appended after a "*\n" separator, following the base text.
            stringbuilder.append("*\n" + msgdata.toString());
        }

        return stringbuilder.toString();
    }

    private String label;
    private ArrayList<MsgData> messages;
    public static final Parcelable.Creator<PushMessageData> CREATOR = new PushMessageDataCreator();
}
