/*
 * Holds the id and send-time fields that push messages share, with helpers that write them to a
 * Parcel and read them back in one fixed order.
 */
package com.kt.beacon.gcm;

import android.os.Parcel;

/**
 * 푸시 메시지의 공통 필드: 메시지 id 와 보낸 시각.
 */
public abstract class BaseMessage {

    protected String messageId;
    protected String sentTime;

    /**
     * Must read in the order writeBaseFields writes: the id first, then the time.
     */
    protected final void readBaseFields(Parcel parcel) {
        this.messageId = parcel.readString();
        this.sentTime = parcel.readString();
    }

    protected final void writeBaseFields(Parcel parcel) {
        parcel.writeString(this.messageId);
        parcel.writeString(this.sentTime);
    }

    @Override
    public String toString() {
        return "messageId : " + messageId + "\nsentTime : " + sentTime;
    }
}
